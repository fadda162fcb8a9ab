package com.pridavik.bar.http.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pridavik.bar.utils.CacheDirectory;
import com.pridavik.bar.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台线程：依次取出 taskQueue 里的请求，先找缓存文件，没有再下载，队列空了就等 notifyDownload 唤醒
 */
class LoaderRunnable implements Runnable {

	final AsynImageLoaderOld loader;

	LoaderRunnable(AsynImageLoaderOld loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		while (loader.isRunning) {
			AsynImageLoaderOld.LoadRequest request = null;
			synchronized (this) {
				if (loader.taskQueue.isEmpty()) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
					continue;
				}
				request = loader.taskQueue.remove(0);
			}
			request.bitmap = load(request.url);
			if (request.bitmap != null) {
				loader.caches.put(request.url, new SoftReference<Bitmap>(request.bitmap));
				loader.handler.sendMessage(loader.handler.obtainMessage(0, request));
			}
		}
	}

	/**
	 * 缓存文件名是 url 的 md5 加后缀；isLess 时按一半尺寸解码
	 */
	private Bitmap load(String url) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = loader.isLess ? 2 : 1;
		File file = new File(CacheDirectory.getCachePath(url, PicUtil.IMAGE_DIR));
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(10 * 1000);
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buf = new byte[8192];
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
				} finally {
					out.close();
					in.close();
					conn.disconnect();
				}
			} else {
				CacheDirectory.touchFile(file.getPath());
			}
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			if (bitmap == null) {
				file.delete();
			}
			return bitmap;
		} catch (Exception e) {
			LogUtils.i("AsynImageLoader", "load failed ," + url);
			file.delete();
			return null;
		}
	}
}
