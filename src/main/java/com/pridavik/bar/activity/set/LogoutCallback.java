/*
 * Receives the chat logout result. Only onSuccess acts, moving the sign-out steps to the UI
 * thread; errors and progress are ignored.
 */
package com.pridavik.bar.activity.set;

import com.easemob.EMCallBack;

class LogoutCallback implements EMCallBack {

	final SettingActivity activity;

	LogoutCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new LogoutRunnable(this));
	}

}
