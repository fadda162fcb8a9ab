package com.pridavik.bar.activity;

import android.content.Intent;
import android.view.View;

class UnreadBadgeUpdater implements Runnable {
	final MainActivity activity;
	
	UnreadBadgeUpdater(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		int count = ((MainActivity) activity).getAllViews();
		if (count > 0) {
			activity.unreadUserNumber.setText(String.valueOf(count));
			activity.unreadUserNumber.setVisibility(View.VISIBLE);
			MainActivity.eventManager.sendBroadcast(
					"friends_msg_refresh", (Intent) null);
		} else {
			activity.unreadUserNumber.setVisibility(View.INVISIBLE);
		}
	}
}
