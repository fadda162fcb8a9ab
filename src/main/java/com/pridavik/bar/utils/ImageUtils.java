package com.pridavik.bar.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用系统裁剪，结果（data中的Bitmap）回到请求码13
 */
public class ImageUtils {
	public static final int REQUEST_CROP = 13;

	public static void cropImage(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
