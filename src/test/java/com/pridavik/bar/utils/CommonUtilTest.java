package com.pridavik.bar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The secret that signs the login parameters (stamp, username, password), and the image cache's file names. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

	private static String md5Hex(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}

	@Test
	public void signIsMd5OfStampUsernamePasswordInOrder() throws Exception {
		String sign = CommonUtil.generateSign(new String[] { "1700000000000", "13800000000", "pw0123" });
		assertEquals(md5Hex("170000000000013800000000pw0123"), sign);
		// a leading zero byte must keep the hex at 32 characters
		assertEquals(32, CommonUtil.generateSign(new String[] { "", "", "" }).length());
	}

	@Test
	public void signChangesWithEachPartAndTheirOrder() {
		String sign = CommonUtil.generateSign(new String[] { "1", "alice", "secret" });
		assertNotEquals(sign, CommonUtil.generateSign(new String[] { "2", "alice", "secret" }));
		assertNotEquals(sign, CommonUtil.generateSign(new String[] { "1", "alice", "secreT" }));
		assertNotEquals(sign, CommonUtil.generateSign(new String[] { "alice", "1", "secret" }));
	}

	@Test
	public void missingPasswordSignsAsEmpty() throws Exception {
		// WelcomeActivity signs with the saved password, which may be absent
		assertEquals(md5Hex("1alice"), CommonUtil.generateSign(new String[] { "1", "alice", null }));
	}

	@Test
	public void imagesOfTheSameSuffixAreCachedInTheirOwnFiles() {
		// two .png covers, as AsynImageLoaderOld caches the images it downloads
		assertNotEquals(CacheDirectory.getImageFile("http://127.0.0.1/images/bar.png"),
				CacheDirectory.getImageFile("http://127.0.0.1/images/artist.png"));
	}
}
