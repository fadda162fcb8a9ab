package com.pridavik.bar.activity;

import android.content.Intent;

class ChatHintClearer implements Runnable {
	final MainActivity.ConnectionListener activity;
	
	ChatHintClearer(MainActivity.ConnectionListener activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		MainActivity.requestContacts();
		Intent myIntent = new Intent();
		myIntent.putExtra("isDisplay", false);
		myIntent.putExtra("displayTxt", "");
		MainActivity.eventManager.sendBroadcast(
				"chat_message_hint", myIntent);
	}
}
