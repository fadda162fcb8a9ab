package com.pridavik.bar.http.image;

import android.os.Environment;

import java.io.IOException;

/**
 * AsynImageLoaderOld 的图片缓存目录：外部存储下的 /barHelper/image/（CacheDirectory.getImageFile 存取的目录）。
 */
public class PicUtil {

	public static String getDirPath() {
		String sdPath = "";
		try {
			sdPath = Environment.getExternalStorageDirectory().getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (sdPath.length() == 0) {
			sdPath = "/mnt/sdcard/";
		}
		return sdPath + "/barHelper/image/";
	}
}
