package com.pridavik.bar.http.image;

import android.os.Environment;

import com.pridavik.bar.utils.StringUtils2;

import java.io.IOException;

/**
 * AsynImageLoaderOld 的图片缓存目录
 */
class PicUtil {

	static final String IMAGE_DIR = "/barHelper/image/";

	/**
	 * 外部存储下的 /barHelper/image/，与 CacheDirectory.getImageFile 同一目录
	 */
	static String getDirPath() {
		String sdPath = "";
		try {
			sdPath = Environment.getExternalStorageDirectory().getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (StringUtils2.isEmpty(sdPath)) {
			sdPath = "/mnt/sdcard/";
		}
		return sdPath + IMAGE_DIR;
	}
}
