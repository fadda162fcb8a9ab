package com.pridavik.bar.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件读写：缓存文本放在应用files目录，图片放在外部（无则内部）缓存目录的images下
 */
public class FileUtils {

	// 图片文件的完整路径
	public static String getImagePath(Context context, String name) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base, "images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name).getAbsolutePath();
	}

	// 保存为JPEG，返回路径；失败返回null
	public static String saveBitmap(Context context, String name, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		String path = getImagePath(context, name + ".jpg");
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return path;
		} catch (Exception e) {
			return null;
		} finally {
			close(out);
		}
	}

	// files目录中以name开头的文件名
	public static String[] findFiles(Context context, String name) {
		String[] all = context.getFilesDir().list();
		List<String> found = new ArrayList<String>();
		if (all != null) {
			for (String filename : all) {
				if (filename.startsWith(name)) {
					found.add(filename);
				}
			}
		}
		return found.toArray(new String[found.size()]);
	}

	// 读出全部文本（UTF-8），失败返回空串
	public static String readFile(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			close(in);
		}
	}

	// 写入files目录（覆盖）
	public static boolean writeFile(Context context, String name, String content) {
		OutputStream out = null;
		try {
			out = context.openFileOutput(name, Context.MODE_PRIVATE);
			out.write(StringUtils.toStringOrEmpty(content).getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}
}
