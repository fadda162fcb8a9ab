package com.pridavik.bar.utils;

/**
 * 按尺寸取图片地址
 */
public class ImageUrlUtils {

	public static String getSizedUrl(String path, int sizeType) {
		return CommonUtil.buildImageUrl(path, sizeType);
	}
}
