package com.pridavik.bar.utils.photo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册缩略图缓存：有缩略图用缩略图，否则把原图缩小载入；载入在后台进行，结果回到主线程交给回调。
 */
public class BitmapCache {

	/** 载入完成回调，params[0] 是原图路径 */
	public interface BitmapCallback {
		void imageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
	}

	private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

	final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	final Handler handler = new Handler(Looper.getMainLooper());

	public void display(ImageView imageView, String thumbPath, String sourcePath, BitmapCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}
		String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		Bitmap bitmap = get(key);
		if (bitmap != null) {
			if (callback != null) {
				callback.imageLoaded(imageView, bitmap, sourcePath);
			}
			return;
		}
		imageView.setImageBitmap(null);
		LOADER.execute(new BitmapHolder(this, key, thumbPath, sourcePath, imageView, callback));
	}

	Bitmap get(String key) {
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(key);
			return ref == null ? null : ref.get();
		}
	}

	void put(String key, Bitmap bitmap) {
		synchronized (cache) {
			cache.put(key, new SoftReference<Bitmap>(bitmap));
		}
	}
}
