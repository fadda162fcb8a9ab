package com.facebook.imagepipeline.common;

/**
 * Stand-in for Fresco's ResizeOptions (com.facebook.imagepipeline.common); Fresco is not served
 * here. The size an image is decoded down to (by powers of two, never below it).
 */
public class ResizeOptions {

	public final int width;
	public final int height;

	public ResizeOptions(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
