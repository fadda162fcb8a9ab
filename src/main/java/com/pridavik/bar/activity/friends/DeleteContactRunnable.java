/*
 * Removes a contact from the chat server, then from the local database and the in-memory contact
 * map. It then tells the detail screen's uiHandler with message 2, which carries the id under
 * "userid".
 */
package com.pridavik.bar.activity.friends;

import android.os.Bundle;
import android.os.Message;

import com.easemob.chat.EMContactManager;
import com.pridavik.bar.chat.BarHXSDKHelper;
import com.pridavik.bar.chat.connection.ChatManager;
import com.pridavik.bar.db.UserDao;

class DeleteContactRunnable implements Runnable {
	
	final FriendDetailActivity activity;
	private final String userId;

	DeleteContactRunnable(FriendDetailActivity appV2Activity,String userId) {
		this.activity = appV2Activity;
		this.userId = userId;
	}
	
	@Override
	public void run() {
		try {
			// The server delete comes first, so if it throws, the local database and the in-memory
			// contacts are left untouched and no message is sent.
			EMContactManager.getInstance().deleteContact(userId);
			// 删除db和内存中此用户的数据
			new UserDao(activity.activity).deleteContact(userId);
			((BarHXSDKHelper) ChatManager.getInstance()).getContacts().remove(userId);
			Message msg = Message.obtain();
			msg.what = 2;
			Bundle bundle = new Bundle();
			// FriendDeleteHandler reads the id back under this exact "userid" key.
			bundle.putString("userid", userId);
			msg.setData(bundle);
			activity.uiHandler.sendMessage(msg);
		} catch (com.easemob.exceptions.EaseMobException e) {
			e.printStackTrace();
		}
	}
}
