package com.pridavik.bar.activity;

import com.pridavik.bar.chat.connection.ChatManager;

class ChatSyncThread extends Thread {
	final MainActivity.ConnectionListener activity;
	
	ChatSyncThread(MainActivity.ConnectionListener activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		ChatManager.getInstance().syncData();
	}
}
