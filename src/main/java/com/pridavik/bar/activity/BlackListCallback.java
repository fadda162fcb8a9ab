package com.pridavik.bar.activity;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMContactManager;
import com.pridavik.bar.chat.connection.ChatManager;

import java.util.List;

class BlackListCallback implements EMValueCallBack {

	@Override
	public void onSuccess(Object value) {
		handleBlackList((List) value);
	}

	public void handleBlackList(List<String> list) {
		EMContactManager.getInstance().saveBlackList(list);
		ChatManager.getInstance().setBlackListLoaded(true);
	}

	@Override
	public void onError(int i, String s) {
		ChatManager.getInstance().setBlackListLoaded(false);
	}
}
