package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Stand-in for Fresco's PipelineDraweeController (com.facebook.drawee.backends.pipeline); Fresco
 * is not served here. On attach it reads the request's URI (http://, https://, file://,
 * res://&lt;package&gt;/&lt;resource id&gt; or content://) on Fresco's pool, decodes it down
 * towards the resize options (or the screen), and on the main thread sets it on the hierarchy and
 * tells the listener. No caches.
 */
class PipelineDraweeController implements DraweeController {

	private static final int TIMEOUT_MS = 15000;
	private static int lastId;

	private final String id;
	private final ImageRequest request;
	private final ControllerListener<? super ImageInfo> listener;
	private final Handler main = new Handler(Looper.getMainLooper());
	private GenericDraweeHierarchy hierarchy;
	private Future<?> loading;

	PipelineDraweeController(ImageRequest request, ControllerListener<? super ImageInfo> listener) {
		synchronized (PipelineDraweeController.class) {
			this.id = "controller_" + (++lastId);
		}
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void setHierarchy(DraweeHierarchy hierarchy) {
		this.hierarchy = (GenericDraweeHierarchy) hierarchy;
	}

	@Override
	public void onAttach() {
		ExecutorService executor = Fresco.executor();
		if (loading != null || executor == null || request == null) {
			return;
		}
		if (listener != null) {
			listener.onSubmit(id, null);
		}
		final Context context = Fresco.context();
		loading = executor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap bitmap = decode(context, read(context, request.getSourceUri()), request.getResizeOptions());
					main.post(new Runnable() {
						@Override
						public void run() {
							deliver(context, bitmap);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							fail(e);
						}
					});
				}
			}
		});
	}

	@Override
	public void onDetach() {
		if (loading != null) {
			loading.cancel(true);
		}
		hierarchy = null;
	}

	private void deliver(Context context, final Bitmap bitmap) {
		if (hierarchy == null) {
			return;
		}
		hierarchy.setImage(new BitmapDrawable(context.getResources(), bitmap), 1f, true);
		if (listener != null) {
			listener.onFinalImageSet(id, new ImageInfo() {
				@Override
				public int getWidth() {
					return bitmap.getWidth();
				}

				@Override
				public int getHeight() {
					return bitmap.getHeight();
				}
			}, null);
		}
	}

	private void fail(Exception e) {
		if (hierarchy == null) {
			return;
		}
		hierarchy.setFailure(e);
		if (listener != null) {
			listener.onFailure(id, e);
		}
	}

	private static byte[] read(Context context, Uri uri) throws IOException {
		String scheme = uri.getScheme();
		InputStream in;
		HttpURLConnection connection = null;
		if ("http".equals(scheme) || "https".equals(scheme)) {
			connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				throw new IOException("HTTP " + code + " for " + uri);
			}
			in = connection.getInputStream();
		} else if ("file".equals(scheme)) {
			in = new FileInputStream(uri.getPath());
		} else if ("res".equals(scheme)) {
			in = context.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment()));
		} else if ("content".equals(scheme)) {
			in = context.getContentResolver().openInputStream(uri);
		} else {
			throw new IOException("Unsupported uri scheme: " + uri);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static Bitmap decode(Context context, byte[] data, ResizeOptions resize) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		boolean sized = resize != null && resize.width > 0 && resize.height > 0;
		int width = sized ? resize.width : context.getResources().getDisplayMetrics().widthPixels;
		int height = sized ? resize.height : context.getResources().getDisplayMetrics().heightPixels;
		int sample = 1;
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap == null) {
			throw new IOException("Not an image");
		}
		return bitmap;
	}
}
