package com.pridavik.bar.chat.activity;

import android.content.Intent;

import com.pridavik.bar.reciver.EventManager;

/**
 * A chat message arrived while the chat is open: the list shows it and the conversation is read.
 */
class ChatMessageListener implements EventManager.EventCallback {

	final ChatActivity activity;

	ChatMessageListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(Intent intent) {
		activity.conversation.resetUnreadMsgCount();
		activity.refresh();
	}
}
