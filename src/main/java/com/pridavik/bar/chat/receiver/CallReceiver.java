package com.pridavik.bar.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;

/**
 * 来电广播: the app has no call screen, so an incoming voice or video call is ended.
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (EMChatManager.getInstance().isConnected()) {
			EMChatManager.getInstance().endCall();
		}
	}
}
