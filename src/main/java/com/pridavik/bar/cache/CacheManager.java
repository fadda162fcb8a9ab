/*
 * Caches text content in the app's file storage, keyed by URL. putContent writes content under the
 * lowercase hex MD5 of the URL. getContent hashes the URL the same way, finds the files with that
 * name and reads one of them. Both methods return early on an empty URL, so an empty URL is never
 * hashed. The size field is only stored and returned here.
 */
package com.pridavik.bar.cache;

import android.content.Context;

import com.pridavik.bar.utils.FileUtils;
import com.pridavik.bar.utils.LogUtils;
import com.pridavik.bar.utils.StringUtils2;

import java.io.File;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.TreeSet;

public class CacheManager {
	private final String tag = getClass().getSimpleName();
	private Context context;
	private long size;

	public CacheManager(Context context) {
		super();
		this.context = context;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Returns "" for an empty URL or when no file matches. Matches are sorted by name in a TreeSet
	 * and each one is read in turn, so only the last file's content survives; for example, files
	 * "abc" and "abc1" yield the content of "abc1".
	 */
	public String getContent(String url) {
		if (StringUtils2.isEmpty(url))
			return "";
		String content = "";
		String name = md5(url);
		String files[] = FileUtils.findFiles(context, name);
		if (files != null && files.length > 0) {
			LogUtils.d(tag, "getContent---files---size" + files.length);
			TreeSet<String> contentSet = new TreeSet<String>();
			contentSet.addAll(Arrays.asList(files));
			// 按文件名排序读取，返回最后一个文件的内容
			for (String filename : contentSet) {
				content = FileUtils.readFile(new File(this.context.getFilesDir(),filename));
			}
		}
		return content;
	}

	/**
	 * Writes through the passed Context, not the stored one. It returns false only for an empty
	 * URL; otherwise it returns whatever FileUtils.writeFile reports.
	 */
	public boolean putContent(Context c, String url, String content) {
		if (StringUtils2.isEmpty(url))
			return false;
		String name = md5(url);
		return FileUtils.writeFile(c, name, content);
	}

	/**
	 * Produces 32 lowercase hex characters, two per digest byte, high nibble first; for example,
	 * byte 0xA7 gives "a7". getBytes uses the platform default charset. If the digest throws, the
	 * exception is swallowed and null is returned, and callers then pass that null on as the file
	 * name.
	 */
	private String md5(String string) {
		String outstring = null;
		byte[] input = string.getBytes();
		char[] str = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
				'c', 'd', 'e', 'f'};
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			messageDigest.update(input);
			// 获得密文完成哈希计算,产生128 位的长整数
			byte[] tmp = messageDigest.digest();
			// 每个字节用16进制表示的话，使用两个字符
			char[] md5 = new char[16 * 2];
			int k = 0;
			// 表示转换结果中对应的字符位置
			for (int i = 0; i < 16; i++) {
				// 从第一个字节开始，对 Md5 的每一个字节
				// 转换成 16进制字符的转换
				byte byte0 = tmp[i];
				// 取第 i 个字节
				md5[k++] = str[(byte0 >>> 4) & 0xf];
				// 取字节中高 4 位的数字转换,
				// >>>为逻辑右移，将符号位一起右移
				md5[k++] = str[byte0 & 0xf];
				// 取字节中低 4 位的数字转换
			}
			// 换后的结果转换为字符串
			outstring = new String(md5);

		} catch (Exception e) {
		}
		return outstring;
	}
}
