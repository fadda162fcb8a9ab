package com.pridavik.bar.http.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地图片资源加载：同一个资源只解码一次，之后从缓存取。
 */
public class LocalImageLoader {

	private static LocalImageLoader instance;

	private final Map<Integer, SoftReference<Bitmap>> cache = new HashMap<Integer, SoftReference<Bitmap>>();

	private LocalImageLoader() {
	}

	public static synchronized LocalImageLoader getInsatnce() {
		if (instance == null) {
			instance = new LocalImageLoader();
		}
		return instance;
	}

	/** 资源id对应的图片；不是位图资源或找不到时返回 null */
	public synchronized Drawable getDrawableByID(Context context, int id) {
		Resources res = context.getResources();
		SoftReference<Bitmap> ref = cache.get(id);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap == null) {
			try {
				InputStream in = res.openRawResource(id);
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				return null;
			}
			if (bitmap == null) {
				return null;
			}
			cache.put(id, new SoftReference<Bitmap>(bitmap));
		}
		return new BitmapDrawable(res, bitmap);
	}
}
