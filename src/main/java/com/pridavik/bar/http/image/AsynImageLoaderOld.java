/*
 * Older loader that keeps bitmaps as soft references in a map keyed by path and queues load
 * requests in a synchronized list. A background thread started by the constructor runs
 * LoaderRunnable against that list. A memory miss, or a reference the garbage collector has
 * cleared, adds a LoadRequest and wakes that thread through notify on the shared Runnable. Each
 * request carries an ImageLoadCallback bound to the view and its default drawable, and
 * LoaderHandler receives this instance for the hand-off.
 */
package com.pridavik.bar.http.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.utils.CacheDirectory;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.LogUtils;
import com.pridavik.bar.utils.StringUtils2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsynImageLoaderOld {

	private final static String TAG = "AsynImageLoader";
	private static AsynImageLoaderOld mInstance = null;
	boolean isRunning = false;
	/**
	 * Set at construction from CommonUtil and overwritten by the four-argument showImageAsyn, so
	 * the last caller's flag applies to every later load.
	 */
	boolean isLess = false;
	Handler handler = new LoaderHandler(this);
	/**
	 * 图片加载任务
	 */
	private Runnable runnable = new LoaderRunnable(this);
	List<LoadRequest> taskQueue;
	/**
	 * Soft references let the garbage collector clear bitmaps under memory pressure; loadImageAsyn
	 * treats a cleared or missing reference as a miss.
	 */
	Map<String, SoftReference<Bitmap>> caches;

	private AsynImageLoaderOld() {
		new CacheDirectory(PicUtil.getDirPath());
		caches = new HashMap<String, SoftReference<Bitmap>>();
		// Wrapped so that callers and the loader thread can change the list concurrently.
		taskQueue = Collections.synchronizedList(new ArrayList<LoadRequest>());
		isRunning = true;
		isLess = CommonUtil
				.isSizeBelowLimit(CommandKeys.IMAGE_SIZE_LIMIT_KEY);
		// The loader thread starts inside the constructor, so the first getInsatnce call launches
		// it.
		new Thread(runnable).start();
	}

	/**
	 * 获取图片加载实例对象
	 * 
	 * @return
	 */
	public static AsynImageLoaderOld getInsatnce() {
		if (mInstance == null)
			mInstance = new AsynImageLoaderOld();
		return mInstance;
	}

	public void showImageAsyn(ImageView imageView, String path, int imageId) {
		if (TextUtils.isEmpty(path)) {
			imageView.setTag(path);
			imageView.setImageResource(imageId);
		} else {
			// 显示缓存图片 和从网络下载图片
			imageView.setTag(path);
			Bitmap bitmap = loadImageAsyn(path,
					getImageCallback(imageView, imageId));
			if (bitmap == null) {
				imageView.setImageResource(imageId);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * @param imageId
	 * @param islessFlag
	 *            根据网络,加载高低清图
	 */
	public void showImageAsyn(ImageView imageView, String path, int imageId,
			boolean islessFlag) {
		isLess = islessFlag;
		// Unlike the three-argument form, an empty path leaves the view's tag unchanged.
		if (TextUtils.isEmpty(path)) {
			imageView.setImageResource(imageId);
		} else {
			// 显示缓存图片 和从网络下载图片
			imageView.setTag(path);
			Bitmap bitmap = loadImageAsyn(path,
					getImageCallback(imageView, imageId));
			if (bitmap == null) {
				imageView.setImageResource(imageId);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * An empty path is not checked here; loadImageAsyn returns null for it, so the default shows
	 * and no request is queued.
	 */
	public void showImageAsyn(ImageView imageView, String path) {
		imageView.setTag(path);
		// 显示缓存图片 和从网络下载图片
		Bitmap bitmap = loadImageAsyn(path,
				getImageCallback(imageView,
						R.drawable.default_image));
		if (bitmap == null) {
			imageView.setImageResource(R.drawable.default_image);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Three outcomes: a live cached bitmap is returned, a missing or cleared reference is removed
	 * and a download is queued, and an empty path returns null.
	 */
	public Bitmap loadImageAsyn(String path, ImageCallback callback) {
		if (caches != null && StringUtils2.isNotEmpty(path)
				&& caches.containsKey(path)) {
			SoftReference<Bitmap> rf = caches.get(path);
			if (rf == null) {
				caches.remove(path);
				notifyDownload(path, callback);
			} else {
				Bitmap bitmap = rf.get();
				if (bitmap != null) {
					LogUtils.i(TAG, "caches get  ," + path);
					return bitmap;
				} else {
					caches.remove(path);
					notifyDownload(path, callback);
				}
			}
		} else {
			if (StringUtils2.isEmpty(path))
				return null;
			// 利用异步加载来加载图片
			notifyDownload(path, callback);
		}

		return null;
	}

	/**
	 * @param path
	 * @param callback
	 *            通知开启新的图片下载线程
	 */
	private void notifyDownload(String path, ImageCallback callback) {
		// 添加request
		LoadRequest request = new LoadRequest();
		request.url = path;
		request.callback = callback;
		LogUtils.i(TAG, "new Task ," + path);
		if (taskQueue != null && request != null) {
			taskQueue.add(request);

			// notify needs the runnable's monitor and wakes the loader thread if it is waiting on
			// it.
			synchronized (runnable) {
				runnable.notify();
			}
		}

	}

	private ImageCallback getImageCallback(ImageView imageView, int imageId) {
		return new ImageLoadCallback(this, imageView, imageId);
	}

	/**
	 * 回收Bitmap
	 * 
	 * @param imagePath
	 */
	public void releaseImage(String imagePath) {
		// Recycling frees the pixel memory, so no view may still be drawing this bitmap.
		if (caches != null && StringUtils2.isNotEmpty(imagePath)
				&& caches.containsKey(imagePath)) {
			Bitmap bitmap = caches.get(imagePath).get();
			if (bitmap != null) {
				bitmap.recycle();
			}
			caches.remove(imagePath);
		}
	}

	/**
	 * 图片加载完成回调接口
	 */
	public interface ImageCallback {
		public void loadImage(String path, Bitmap bitmap);
	}

	class LoadRequest {
		String url;
		Bitmap bitmap;
		ImageCallback callback;

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#equals(java.lang.Object) 覆写该方法时只拿了url进行比较（即
		 * url相同则同一个request），其它属性不进行比较
		 */
		@Override
		public boolean equals(Object o) {
			LoadRequest req = (LoadRequest) o;
			// Only the URL is compared, and null URLs never match.
			if (req != null && req.url != null && this.url != null) {
				return req.url.equals(this.url);
			}
			return false;
		}

	}

}
