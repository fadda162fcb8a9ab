package com.pridavik.bar.activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMGroupManager;
import com.pridavik.bar.chat.connection.ChatManager;

class ChatLoginCallback implements EMCallBack {


	@Override
	public void onSuccess() {
		ChatManager.getInstance().setLoggedIn(true);

		if (ChatManager.getInstance().isGroupsPending()) {
			ChatManager.getInstance().syncData();
		}

		MainActivity.cacheGroups(EMGroupManager.getInstance().getAllGroups());
	}

	@Override
	public void onError(int i, String s) {
		ChatManager.getInstance().setLoggedIn(false);
	}

	@Override
	public void onProgress(int progress, String status) {

	}
}
