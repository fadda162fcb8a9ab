/*
 * Receives bitmaps loaded through BitmapCache for grid cells. It sets one on its ImageView only if
 * the path passed as the first extra argument still equals the view's tag, and otherwise logs and
 * discards it.
 */
package com.pridavik.bar.utils.photo;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class ImageGridCallback implements BitmapCache.BitmapCallback{
	final ImageGridAdapter adapter;

	ImageGridCallback(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
		if (imageView == null || bitmap == null) {
			Log.e(adapter.tag, "callback, bmp null");
			return;
		}
		String path = (String) params[0];
		if (path != null && path.equals((String) imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		} else {
			Log.e(adapter.tag, "callback, bmp not match");
		}
	}

}
