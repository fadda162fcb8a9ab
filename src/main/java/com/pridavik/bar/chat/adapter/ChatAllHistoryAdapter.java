package com.pridavik.bar.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.pridavik.bar.R;
import com.pridavik.bar.chat.uiUtils.UserDisplayUtils;
import com.pridavik.bar.utils.DateUtils;

import java.util.List;

/**
 * 会话列表: who the conversation is with (the group's name for a group), its last message and
 * time, and its unread count when there are unread messages.
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

	public ChatAllHistoryAdapter(Context context, int resource, List<EMConversation> conversations) {
		super(context, resource, conversations);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_chat_all_history, parent, false);
		}
		EMConversation conversation = getItem(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.adapter_message_name_tv);
		TextView infoView = (TextView) convertView.findViewById(R.id.adapter_message_info_tv);
		TextView dateView = (TextView) convertView.findViewById(R.id.adapter_message_date_tv);
		TextView unreadView = (TextView) convertView.findViewById(R.id.count);

		String username = conversation.getUserName();
		if (conversation.isGroup()) {
			EMGroup group = EMGroupManager.getInstance().getGroup(username);
			nameView.setText(group != null ? group.getGroupName() : username);
		} else {
			nameView.setText(UserDisplayUtils.getDisplayName(username));
		}
		if (conversation.getUnreadMsgCount() > 0) {
			unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
			unreadView.setVisibility(View.VISIBLE);
		} else {
			unreadView.setVisibility(View.INVISIBLE);
		}
		EMMessage lastMessage = conversation.getLastMessage();
		if (lastMessage != null) {
			infoView.setText(lastMessage.getBody() instanceof TextMessageBody
					? ((TextMessageBody) lastMessage.getBody()).getMessage() : "");
			dateView.setText(DateUtils.formatTime(lastMessage.getMsgTime(), DateUtils.SHORT_DATE_TIME_PATTERN));
		}
		return convertView;
	}
}
