package com.pridavik.bar.chat;

import android.content.Intent;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.activity.ChatActivity;

/**
 * What a new-message notification says ("nick: text") and that tapping it opens the chat with the
 * sender, or with the group.
 */
class BarMessageListener implements com.pridavik.bar.chat.model.HXMessageManager.MessageListener {

	final BarHXSDKHelper helper;

	BarMessageListener(BarHXSDKHelper helper) {
		this.helper = helper;
	}

	@Override
	public String getDisplayedText(EMMessage message) {
		String nick = ZooApplication.getInstance().getNickname(message.getFrom());
		String name = nick == null || nick.length() == 0 ? message.getFrom() : nick;
		String text = "";
		if (message.getBody() instanceof TextMessageBody) {
			text = ((TextMessageBody) message.getBody()).getMessage();
		} else if (message.getBody() instanceof CmdMessageBody) {
			text = ((CmdMessageBody) message.getBody()).action;
		}
		return name + ": " + text;
	}

	@Override
	public Intent getLaunchIntent(EMMessage message) {
		Intent intent = new Intent(helper.appContext, ChatActivity.class);
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			intent.putExtra("chatType", 2);
			intent.putExtra("groupId", message.getTo());
		} else {
			intent.putExtra("userId", message.getFrom());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
