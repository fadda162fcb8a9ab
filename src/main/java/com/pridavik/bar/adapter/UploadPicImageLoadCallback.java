/*
 * Sets a loaded bitmap only when the ImageView's tag still equals the URL given as the first
 * param. A view that was meanwhile tagged with another URL therefore keeps its current image.
 * params[0] must be that URL string.
 */
package com.pridavik.bar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pridavik.bar.utils.photo.BitmapCache;

class UploadPicImageLoadCallback implements BitmapCache.BitmapCallback{
	
	final UploadPicGridAdapter adapter;
	
	UploadPicImageLoadCallback(UploadPicGridAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void imageLoaded(ImageView imageview, Bitmap bitmap,
			Object... params) {
		if (imageview != null && bitmap != null) {
			String url = (String) params[0];
			if (url != null && url.equals((String) imageview.getTag())) {
				imageview.setImageBitmap(bitmap);
			}
		}
	}

}
