/*
 * Receives bitmaps loaded through BitmapCache for bucket rows. It sets each one on its ImageView
 * only while the path passed as the first extra argument still equals that view's tag.
 */
package com.pridavik.bar.utils.photo;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class BucketImageCallback implements BitmapCache.BitmapCallback{
	final ImageBucketAdapter adapter;

	BucketImageCallback(ImageBucketAdapter adapter) {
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
