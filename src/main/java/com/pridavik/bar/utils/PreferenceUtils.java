package com.pridavik.bar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用启动时打开的偏好设置文件
 */
public class PreferenceUtils {
	private static SharedPreferences preferences;

	public static void init(Context context, String name, int mode) {
		preferences = context.getSharedPreferences(name, mode);
	}
}
