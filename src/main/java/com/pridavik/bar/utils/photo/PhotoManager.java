package com.pridavik.bar.utils.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读出手机里的图片，按相册（bucket）分组。
 */
public class PhotoManager {

	private static PhotoManager instance;

	private ContentResolver resolver;
	private final Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
	private boolean loaded;

	private PhotoManager() {
	}

	public static synchronized PhotoManager getInstance() {
		if (instance == null) {
			instance = new PhotoManager();
		}
		return instance;
	}

	public void init(Context context) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
	}

	/**
	 * 返回各相册（新列表，调用方可以往里加项）。refresh 为 true 或还没读过时重新读媒体库。
	 */
	public List<ImageBucket> getBuckets(boolean refresh) {
		if (refresh || !loaded) {
			loadBuckets();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}

	private void loadBuckets() {
		buckets.clear();
		if (resolver == null) {
			return;
		}
		Map<String, String> thumbnails = loadThumbnails();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String id = cursor.getString(0);
					String bucketId = cursor.getString(1);
					ImageBucket bucket = buckets.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.name = cursor.getString(2);
						bucket.images = new ArrayList<ImageItem>();
						buckets.put(bucketId, bucket);
					}
					ImageItem item = new ImageItem();
					item.id = id;
					item.imagePath = cursor.getString(3);
					item.thumbPath = thumbnails.get(id);
					bucket.images.add(item);
					bucket.count++;
				}
			} finally {
				cursor.close();
			}
		}
		loaded = true;
	}

	/** 图片id到缩略图路径 */
	private Map<String, String> loadThumbnails() {
		Map<String, String> thumbnails = new HashMap<String, String>();
		String[] columns = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null,
				null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					thumbnails.put(cursor.getString(0), cursor.getString(1));
				}
			} finally {
				cursor.close();
			}
		}
		return thumbnails;
	}
}
