package com.pridavik.bar;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pridavik.bar.utils.photo.PhotoManager;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The device's photos as the media provider gives them to PhotoManager, which reloads its albums. */
public final class MediaPhotos {

	private MediaPhotos() {
	}

	/** Each row: id, album id, album name, the photo's path. */
	public static void load(String[]... rows) {
		final MatrixCursor media = new MatrixCursor(new String[] { "_id", "bucket_id", "bucket_display_name", "_data" });
		for (String[] row : rows) {
			media.addRow(row);
		}
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				return uri.getPath().contains("thumbnails") ? new MatrixCursor(columns) : media;
			}
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		PhotoManager.getInstance().init(RuntimeEnvironment.getApplication());
		PhotoManager.getInstance().getBuckets(true);
	}

	/** A jpeg of the given width, 8 high, in the app's cache; its path. */
	public static String jpeg(String name, int width) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File file = new File(app.getCacheDir(), name + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		return file.getPath();
	}
}
