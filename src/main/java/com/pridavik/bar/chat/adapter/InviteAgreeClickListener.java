package com.pridavik.bar.chat.adapter;

import android.view.View;

import com.pridavik.bar.chat.activity.NewFriendsMsgActivity;
import com.pridavik.bar.entity.chat.InviteMessage;

class InviteAgreeClickListener implements View.OnClickListener {

	final NewFriendsMsgActivity activity;
	private final InviteMessage message;

	InviteAgreeClickListener(NewFriendsMsgActivity activity, InviteMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		activity.agree(message);
	}
}
