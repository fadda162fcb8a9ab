package com.pridavik.bar.utils.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * 在后台载入一张缩略图，放入 BitmapCache，再把 ImageSetTask 投到主线程。
 */
class BitmapHolder implements Runnable {

	/** 缩略图长边不超过的像素 */
	private static final int THUMB_SIDE = 256;

	private final BitmapCache cache;
	private final String key;
	private final String thumbPath;
	private final String sourcePath;
	private final ImageView view;
	private final BitmapCache.BitmapCallback callback;
	Bitmap bitmap;

	BitmapHolder(BitmapCache cache, String key, String thumbPath, String sourcePath,
			ImageView view, BitmapCache.BitmapCallback callback) {
		this.cache = cache;
		this.key = key;
		this.thumbPath = thumbPath;
		this.sourcePath = sourcePath;
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (!TextUtils.isEmpty(thumbPath)) {
			bitmap = BitmapFactory.decodeFile(thumbPath);
		}
		if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
			bitmap = decodeSampled(sourcePath);
		}
		if (bitmap != null) {
			cache.put(key, bitmap);
		}
		if (callback != null) {
			cache.handler.post(new ImageSetTask(this, callback, view, sourcePath));
		}
	}

	private static Bitmap decodeSampled(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > THUMB_SIDE || options.outHeight / sample > THUMB_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
