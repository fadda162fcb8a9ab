/*
 * Handles the detail screen's UI messages from the contact runnables. Message 1 follows
 * AddContactRunnable and shows a send-success toast. Message 2 follows DeleteContactRunnable,
 * carries the removed user's id, and tidies every screen that still shows that friend.
 */
package com.pridavik.bar.activity.friends;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.chat.activity.ChatActivity;
import com.pridavik.bar.utils.ToastUtils;

class FriendDeleteHandler extends Handler {
	
	final FriendDetailActivity activity;

	FriendDeleteHandler(FriendDetailActivity appV2Activity) {
		this.activity = appV2Activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtils.showTip(activity.activity, activity.activity.getString(R.string.send_successful));
		}

		if (msg.what == 2) {
			String userId = msg.getData().getString("userid");
			MainActivity.deleteFriend(userId);
			// A chat that is open with the deleted user is closed. The delete is then announced
			// with the "user_delete_refresh" broadcast, and the detail screen itself finishes.
			if(ChatActivity.instance != null && userId.equals(ChatActivity.instance.getChatUserId())){
				ChatActivity.instance.finish();
			}
			ToastUtils.showTip(activity.activity, activity.activity.getString(R.string.delete_success));
			activity.eventManager.sendBroadcast("user_delete_refresh", (Intent) null);
			activity.finish();
		}
	}
}
