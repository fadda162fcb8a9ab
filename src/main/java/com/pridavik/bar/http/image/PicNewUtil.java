package com.pridavik.bar.http.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.pridavik.bar.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;

/**
 * 图片缓存用的路径、文件名和按尺寸解码
 */
public class PicNewUtil {

	/**
	 * 缓存目录：有外部存储时用外部缓存目录，否则用应用的缓存目录，后面接 uniqueName。
	 */
	public static String getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return cacheDir.getPath() + uniqueName;
	}

	/**
	 * url 对应的缓存文件名：url 的 MD5（32位小写十六进制，符合 DiskLruCache 对 key 的要求）。
	 */
	public static String getSavePathName(String url) {
		return StringUtils.md5(url);
	}

	/**
	 * 按要求的宽高解码：取不小于要求尺寸的最大 2 的幂缩小倍数（宽或高不大于0时不限制）。
	 * keepRatio 为 false 且宽高都给出时，再把结果缩放到正好 reqWidth x reqHeight。
	 */
	public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fileDescriptor, int reqWidth,
			int reqHeight, boolean keepRatio) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
		if (bitmap != null && !keepRatio && reqWidth > 0 && reqHeight > 0
				&& (bitmap.getWidth() != reqWidth || bitmap.getHeight() != reqHeight)) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		int width = options.outWidth;
		int height = options.outHeight;
		while ((reqWidth <= 0 || width / (inSampleSize * 2) >= reqWidth)
				&& (reqHeight <= 0 || height / (inSampleSize * 2) >= reqHeight)
				&& (reqWidth > 0 || reqHeight > 0)) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
