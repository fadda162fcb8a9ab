/*
 * Takes bitmaps loaded through BitmapCache for the image grid and sets each one only if its
 * ImageView is still tagged with the path the bitmap was loaded for.
 */
package com.pridavik.bar.activity.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pridavik.bar.utils.photo.BitmapCache;

class ImageGridBitmapCallback implements BitmapCache.BitmapCallback {
	final ImageGridActivity.GridImageAdapter handler;

	ImageGridBitmapCallback(ImageGridActivity.GridImageAdapter handler) {
		this.handler = handler;
	}

	@Override
	public void imageLoaded(ImageView imageView, Bitmap bitmap, Object... objects) {
		if (imageView == null || bitmap == null) {
			return;
		}
		String path = (String) objects[0];
		if (path != null && path.equals((String) imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
