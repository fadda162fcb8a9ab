/*
 * Runnable that hands the owner's bitmap to a callback for one view, passing the key as the path
 * the callback checks against the view's tag.
 */
package com.pridavik.bar.utils.photo;

import android.widget.ImageView;

class ImageSetTask implements Runnable {
	final BitmapHolder owner;
	private final BitmapCache.BitmapCallback callback;
	private final ImageView view;
	private final String key;

	ImageSetTask(BitmapHolder owner, BitmapCache.BitmapCallback callback, ImageView view,
			String key) {
		this.owner = owner;
		this.callback = callback;
		this.view = view;
		this.key = key;
	}

	@Override
	public void run() {
		callback.imageLoaded(view, owner.bitmap, this.key);
	}
}
