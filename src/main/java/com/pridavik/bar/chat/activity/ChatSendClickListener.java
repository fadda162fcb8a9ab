package com.pridavik.bar.chat.activity;

import android.view.View;

/**
 * 发送按钮: sends the typed text.
 */
class ChatSendClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatSendClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendText(activity.messageEdit.getText().toString().trim());
	}
}
