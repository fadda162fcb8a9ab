package com.pridavik.bar.code.decoding;

import android.app.Activity;

/**
 * 到时关闭扫码页
 */
final class InactivityFinishTask implements Runnable {
	private final Activity activity;

	InactivityFinishTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
