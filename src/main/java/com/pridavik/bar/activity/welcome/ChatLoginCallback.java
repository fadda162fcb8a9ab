package com.pridavik.bar.activity.welcome;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * WelcomeActivity.java 中 loginIm() 的环信登录回调
 */
class ChatLoginCallback implements EMCallBack {

	final WelcomeActivity activity;

	ChatLoginCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		try {
			activity.initContacts();
			// 加载群组和会话
			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new LoginFailureRunnable(this));
		}
	}

	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
