package com.facebook.imagepipeline.image;

/**
 * Stand-in for Fresco's ImageInfo (com.facebook.imagepipeline.image); Fresco is not served here.
 * The size of a decoded image, as a controller listener receives it.
 */
public interface ImageInfo {

	int getWidth();

	int getHeight();
}
