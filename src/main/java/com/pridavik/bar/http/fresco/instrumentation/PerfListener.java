package com.pridavik.bar.http.fresco.instrumentation;

import android.util.Log;

/**
 * 图片加载性能监听：统计一个页面的图片请求数、成功/失败数和平均耗时
 */
public class PerfListener {

	private static final String TAG = "PerfListener";

	private long submitted;
	private long succeeded;
	private long failed;
	private long totalSuccessTime;

	public synchronized void reportSubmit() {
		submitted++;
	}

	public synchronized void reportSuccess(long elapsedMs) {
		succeeded++;
		totalSuccessTime += elapsedMs;
		Log.d(TAG, "image loaded in " + elapsedMs + " ms, average " + (totalSuccessTime / succeeded)
				+ " ms, " + succeeded + "/" + submitted + " loaded, " + failed + " failed");
	}

	public synchronized void reportFailure(long elapsedMs) {
		failed++;
		Log.d(TAG, "image failed after " + elapsedMs + " ms, " + failed + "/" + submitted + " failed");
	}
}
