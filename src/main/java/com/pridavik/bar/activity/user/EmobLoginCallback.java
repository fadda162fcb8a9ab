package com.pridavik.bar.activity.user;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * UserLoginActivity.java 中 loginEmob() 的环信登录回调
 */
class EmobLoginCallback implements EMCallBack {

	final UserLoginActivity activity;

	EmobLoginCallback(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		try {
			activity.getAllViews();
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
