package com.pridavik.bar.utils;

/**
 * 数字转换
 */
public class NumberUtils {

	public static int toInt(Object value) {
		return StringUtils.toIntOrZero(value);
	}
}
