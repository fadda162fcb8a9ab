package com.pridavik.bar.utils;

/**
 * 字符串判断
 */
public class StringUtil {

	public static boolean isEmpty(CharSequence str) {
		return StringUtils2.isEmpty(str);
	}
}
