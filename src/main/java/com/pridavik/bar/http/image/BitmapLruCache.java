package com.pridavik.bar.http.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * AsynImageLoader 的内存缓存，按位图占用的字节数计量。
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
	final AsynImageLoader loader;

	BitmapLruCache(AsynImageLoader loader, int maxSize) {
		super(maxSize);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
