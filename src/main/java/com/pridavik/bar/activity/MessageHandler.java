package com.pridavik.bar.activity;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final MainActivity activity;
	
	MessageHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			String uid = msg.getData().getString("userid");
			MainActivity.requestContactInfoSingle(uid);
			MainActivity.deleteFriend(uid);

			break;

		default:
			break;
		}

	}
}
