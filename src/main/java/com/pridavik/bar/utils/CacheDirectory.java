package com.pridavik.bar.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Cache files live on external storage. Creating an instance trims the given folder once.
 */
public class CacheDirectory {

	private static final String	TAG								= "FileUtil";

	private final static int	ONE_MB							= 1048576;

	private final static int	MIN_AVAILABLE_MB				= 10;

	private final static int	LOW_SPACE_THRESHOLD_MB			= 50;

	public CacheDirectory(String diffPath) {
		trimCache(diffPath);
	}

	/**
	 * Gets the file in the image cache folder, named by the md5 of the given url plus its suffix.
	 * 
	 * @return the file in the image cache folder.
	 */
	public static File getImageFile(String fullFileUrl) {
		String file = StringUtils.md5(fullFileUrl) + getFileSuffix(fullFileUrl);
		String sdPath = "";
		try {
			sdPath = Environment.getExternalStorageDirectory().getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This fallback is used when the canonical path cannot be read. java.io.File collapses the
		// doubled slash that the following concatenation produces.
		if (StringUtils2.isEmpty(sdPath)) {
			sdPath = "/mnt/sdcard/";
		}
		File dir = new File(sdPath + "/barHelper" + "/image" + "/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File sfile = new File(dir, file);
		Log.i(TAG, "exists:" + sfile.exists() + ",dir:" + dir + ",file:" + file);

		return sfile;
	}

	/**
	 * Gets the full cache path for a file url: the md5 of the url plus its suffix, under the given folder.
	 * 
	 * @return the path used when storing this file in the cache.
	 */
	public static String getCachePath(String fullFileUrl, String dic) {
		// The name is the md5 of the whole url, so the same url always maps to the same file. dic
		// is concatenated as given and must carry its own separators.
		String file = StringUtils.md5(fullFileUrl);
		String sdPath = "";
		try {
			sdPath = Environment.getExternalStorageDirectory().getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (StringUtils2.isEmpty(sdPath)) {
			sdPath = "/mnt/sdcard/";
		}

		String suffix = getFileSuffix(fullFileUrl);
		String filePath = sdPath + dic + file + suffix;
		return filePath;
	}

	/**
	 * 获取文件后缀名，取不到时返回".mp3"
	 * 
	 * @param fullFileUrl
	 * @return
	 */
	public static String getFileSuffix(String fullFileUrl) {
		String suffix = ".mp3";
		try {
			// With no dot in the last path segment, the .mp3 default stays.
			// Null input also keeps it. A found suffix includes the dot, e.g. ".jpg".
			int lastSopt = fullFileUrl.lastIndexOf(".");
			if (lastSopt > fullFileUrl.lastIndexOf("/")) {
				suffix = fullFileUrl.substring(lastSopt);
			}
		} catch (Exception e) {

		}
		return suffix;
	}

	private boolean trimCache(String cacheDir) {
		File dir = new File(cacheDir);
		File[] files = dir.listFiles();

		// A missing or empty folder counts as already trimmed.
		if ((null == files) || (files.length == 0)) return true;

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

			int dirSize = 0;
			for (int i = 0; i < files.length; i++) {
				dirSize += files[i].length();
			}

			// Trimming starts when the folder exceeds 10 MB or free space drops below 50 MB.
			// Oldest files go first, e.g. 10 files gives (int)(4 + 1) = 5 deletions.
			if ((dirSize > (MIN_AVAILABLE_MB * ONE_MB)) || (LOW_SPACE_THRESHOLD_MB > getAvailableMegabytes())) {
				// Delete at least 40% of the files
				int removeFactor = (int) ((0.4 * files.length) + 1);

				// sort the files by last modified (oldest first)
				Arrays.sort(files, new FileTimeComparator());

				for (int j = 0; j < removeFactor; j++) {
					files[j].delete();
				}
			}

			// Returns true only if more than 10 MB stays free after trimming.
			if (getAvailableMegabytes() > MIN_AVAILABLE_MB) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the cache file to the latest time.
	 * @param fileName the fileName of the cached file
	 */
	public static void touchFile(String fileName) {
		// Refreshing the time moves the file to the back of trimCache's oldest-first deletion
		// order.
		File f = new File(fileName);
		f.setLastModified(System.currentTimeMillis());
	}

	/**
	 * Returns number of megabytes available on the external storage.
	 * @return number of MB's available on the external storage.
	 */
	private int getAvailableMegabytes() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Computed in double so that blocks times block size cannot overflow int, e.g. 100000
		// blocks of 4096 bytes gives 390 MB.
		double sdAvailSize = (double) stat.getAvailableBlocks() * (double) stat.getBlockSize();
		return (int) (sdAvailSize / ONE_MB);
	}

	/**
	 * Utility Class to compare files by last-modified.
	 */
	private class FileTimeComparator implements Comparator {

		public int compareFiles(File a, File b) {
			// Ascending by last-modified time, so the oldest files sort to the front.
			return a.lastModified() > b.lastModified() ? 1 : a.lastModified() == b.lastModified() ? 0 : -1;
		}

		@Override
		public int compare(Object a, Object b) {
			return compareFiles((File) a, (File) b);
		}
	}

	public static String md5(String source) {
		String result = null;
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			byte[] strTemp = source.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// Each digest byte becomes two lowercase hex characters, high nibble first. The &
				// 0xf removes the sign bits that the byte-to-int promotion adds before the shift.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			result = new String(str);

		} catch (Exception e) {
		}
		return result;
	}

	// -----------------------------------apk update cache-----------------------------------
	/**
	 * apk cache dir
	 * 
	 * @param context
	 * @return
	 */
	public static String getApkCacheDir(Context context) {
		String sdPath = "";
		sdPath = Environment.getExternalStorageDirectory().toString();
		if (StringUtils2.isEmpty(sdPath)) {
			sdPath = "/mnt/sdcard/";
		}
		return sdPath + "/apkCahce/";
	}

	/**
	 * apk cache file
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static String getApkCacheFile(Context context, String name) {
		String apkDir = getApkCacheDir(context);
		String path = apkDir + "/" + name;
		// Parent folders and an empty file are created so that the returned path exists. Failures
		// are only logged, and the path is returned anyway.
		File currentFile = new File(path);
		try {
			String filePath = currentFile.getParent();
			File currentDir = new File(filePath);
			if (!currentDir.exists()) {
				currentDir.mkdirs();
			}
			if (!currentFile.exists()) {
				currentFile.createNewFile();
			}

		} catch (Exception e) {
			Log.d("xxx", e.getMessage());
		}
		return currentFile.getAbsolutePath();
	}

	/**
	 * File Copy
	 * 
	 * @param oldFile
	 * @param newFile
	 * @throws IOException
	 */
	public static void copyFile(File oldFile, File newFile) throws IOException {
		// The target is truncated, not appended to. Copy errors are rethrown as an IOException
		// naming both paths.
		if (!oldFile.exists()) throw new IOException("Old location does not exist when transferring " + oldFile.getPath() + " to " + newFile.getPath());
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(oldFile));
		BufferedOutputStream bos;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(newFile, false));
		} catch (IOException e) {
			bis.close();
			throw e;
		}
		try {
			byte[] buf = new byte[4096 * 2];
			int len;
			while ((len = bis.read(buf, 0, buf.length)) != -1) {
				bos.write(buf, 0, len);
			}
		} catch (IOException e) {
			throw new IOException("IOException when transferring " + oldFile.getPath() + " to " + newFile.getPath());
		} finally {
			if (bis != null) {
				try {
					bos.close();
				} finally {
					try {
						bis.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
