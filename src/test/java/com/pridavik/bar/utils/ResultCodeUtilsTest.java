package com.pridavik.bar.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The result code Operation reads before parsing; -1 is reported as a time-out. */
public class ResultCodeUtilsTest {

	@Test
	public void errorCodeOfAnObject() {
		assertEquals(0, ResultCodeUtils.getResultCode("{\"errorCode\":\"0\",\"member\":{}}"));
		assertEquals(1002, ResultCodeUtils.getResultCode(" {\"errorMsg\":\"密码错误\",\"errorCode\":\"1002\"}"));
		assertEquals(3, ResultCodeUtils.getResultCode("{\"errorCode\":3}"));
	}

	@Test
	public void arrayOrObjectWithoutCodeIsZero() {
		assertEquals(0, ResultCodeUtils.getResultCode("[{\"id\":\"1\"}]"));
		assertEquals(0, ResultCodeUtils.getResultCode("{\"member\":{\"errorCode\":\"5\"}}"));
	}

	@Test
	public void emptyOrNotJsonIsTimeout() {
		assertEquals(-1, ResultCodeUtils.getResultCode(null));
		assertEquals(-1, ResultCodeUtils.getResultCode(""));
		assertEquals(-1, ResultCodeUtils.getResultCode("<html>502 Bad Gateway</html>"));
		assertEquals(-1, ResultCodeUtils.getResultCode("{\"errorCode\":"));
	}
}
