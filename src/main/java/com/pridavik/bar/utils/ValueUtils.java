package com.pridavik.bar.utils;

/**
 * 列表显示用的取值
 */
public class ValueUtils {

	public static String toStr(Object value) {
		return StringUtils.toStringOrEmpty(value);
	}

	public static int toInt(Object value) {
		return StringUtils.toIntOrZero(value);
	}

	// 价格保留两位小数
	public static String formatPrice(String price) {
		return String.format("%.2f", StringUtils.parseDoubleOrZero(price));
	}
}
