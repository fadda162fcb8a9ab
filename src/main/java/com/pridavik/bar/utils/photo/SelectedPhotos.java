package com.pridavik.bar.utils.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 各选图页面共用的已选照片。
 * items（即 selected、photos）：评论、发起活动页已加入的照片，多选页确定的照片也加在这里，上传图片网格显示的也是它；
 * pending：多选页本次勾选的照片；selectedItems/tempSelectedItems：相册网格已确定/本次勾选的照片。
 */
public class SelectedPhotos {

	/** 载入大图时长边不超过的像素 */
	private static final int MAX_SIDE = 1000;

	public static int count = 0;
	public static int currentIndex = 0;

	public static List<ImageItem> items = new ArrayList<ImageItem>();
	public static List<ImageItem> selected = items;
	public static List<ImageItem> pending = new ArrayList<ImageItem>();
	public static List<ImageItem> selectedItems = new ArrayList<ImageItem>();
	public static List<ImageItem> tempSelectedItems = new ArrayList<ImageItem>();
	public static List<ImageItem> photos = items;

	/**
	 * 按 2 的倍数缩小载入图片，直到长宽都不超过 MAX_SIDE。
	 */
	public static Bitmap loadBitmap(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sample = 1;
		while ((options.outWidth / sample) > MAX_SIDE || (options.outHeight / sample) > MAX_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		in = new BufferedInputStream(new FileInputStream(path));
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
