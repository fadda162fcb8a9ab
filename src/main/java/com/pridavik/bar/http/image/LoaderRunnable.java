package com.pridavik.bar.http.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pridavik.bar.utils.CacheDirectory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * AsynImageLoaderOld 的后台线程：依次取出请求，先找缓存目录里的文件，没有就下载进去，
 * 再解码（isLess 时缩小一半）放进内存缓存，结果经 handler 回到主线程。队列空时等待新请求。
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
			}
			loader.handler.obtainMessage(0, request).sendToTarget();
		}
	}

	private Bitmap load(String url) {
		File file = CacheDirectory.getImageFile(url);
		if (file.exists()) {
			CacheDirectory.touchFile(file.getPath());
		} else if (!download(url, file)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = loader.isLess ? 2 : 1;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	private boolean download(String url, File file) {
		HttpURLConnection connection = null;
		File tmp = new File(file.getPath() + ".tmp");
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = new BufferedInputStream(connection.getInputStream());
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return tmp.renameTo(file);
		} catch (IOException e) {
			tmp.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
