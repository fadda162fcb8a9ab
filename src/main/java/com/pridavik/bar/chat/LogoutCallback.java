package com.pridavik.bar.chat;

import com.easemob.EMCallBack;

/**
 * Result of the chat logout: on success the contact and robot caches are dropped and the local
 * database closed before the caller's callback (which may be null) hears of it.
 */
class LogoutCallback implements EMCallBack {

	final BarHXSDKHelper helper;
	private final EMCallBack callback;

	LogoutCallback(BarHXSDKHelper helper, EMCallBack callback) {
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		helper.setContacts(null);
		helper.setRobotUsers(null);
		helper.getBarModel().closeDatabase();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onError(int code, String message) {
		if (callback != null) {
			callback.onError(code, message);
		}
	}

	@Override
	public void onProgress(int progress, String status) {
		if (callback != null) {
			callback.onProgress(progress, status);
		}
	}
}
