package com.pridavik.bar.activity;

import android.content.Intent;

import com.pridavik.bar.reciver.EventManager;

/**
 * A chat message arrived: the unread badge and, on the message tab, the conversations are
 * refreshed on the UI thread.
 */
class MessageArrivedListener implements EventManager.EventCallback {

	final MainActivity activity;

	MessageArrivedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(Intent intent) {
		activity.runOnUiThread(new MessageRefresher(activity));
	}
}
