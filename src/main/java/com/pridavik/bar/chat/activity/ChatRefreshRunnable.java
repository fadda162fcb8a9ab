package com.pridavik.bar.chat.activity;

class ChatRefreshRunnable implements Runnable {

	final ChatActivity activity;

	ChatRefreshRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refresh();
	}
}
