package com.pridavik.bar.activity;

import com.easemob.EMValueCallBack;
import com.pridavik.bar.chat.connection.ChatManager;

import java.util.List;

class FriendListCallback implements EMValueCallBack {

	@Override
	public void onSuccess(Object value) {
		onContactsLoaded((List) value);
	}

	public void onContactsLoaded(List<String> list) {
		ChatManager.getInstance().setFriendsLoaded(true);
		if (ChatManager.getInstance().isFriendsPending()) {
			ChatManager.getInstance().syncData();
		}

	}

	@Override
	public void onError(int i, String s) {
		ChatManager.getInstance().setFriendsLoaded(false);
	}
}
