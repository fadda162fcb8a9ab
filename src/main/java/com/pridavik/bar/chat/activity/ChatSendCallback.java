package com.pridavik.bar.chat.activity;

import com.easemob.EMCallBack;

/**
 * Result of a send: the list shows the message's new state, on the UI thread.
 */
class ChatSendCallback implements EMCallBack {

	final ChatActivity activity;

	ChatSendCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new ChatRefreshRunnable(activity));
	}

	@Override
	public void onError(int code, String message) {
		activity.runOnUiThread(new ChatRefreshRunnable(activity));
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
