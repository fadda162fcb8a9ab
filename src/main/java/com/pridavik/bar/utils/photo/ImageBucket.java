/*
 * Holds one album: its display name, image count and image list.
 */
package com.pridavik.bar.utils.photo;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public List<ImageItem> images;
	public String name;
	
}
