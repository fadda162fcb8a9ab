package com.pridavik.bar.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.pridavik.bar.R;
import com.pridavik.bar.chat.uiUtils.UserDisplayUtils;

/**
 * 聊天消息列表: the conversation's messages, sent ones and received ones in their own rows; a
 * received group message names its sender, and a sent one that failed says so.
 */
public class ChatMessageAdapter extends BaseAdapter {

	private static final int TYPE_SENT = 0;
	private static final int TYPE_RECEIVED = 1;

	private final Context context;
	private final EMConversation conversation;

	public ChatMessageAdapter(Context context, EMConversation conversation) {
		this.context = context;
		this.conversation = conversation;
	}

	@Override
	public int getCount() {
		return conversation.getMsgCount();
	}

	@Override
	public EMMessage getItem(int position) {
		return conversation.getAllMessages().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).direct == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(getItemViewType(position) == TYPE_SENT
					? R.layout.row_sent_message : R.layout.row_received_message, parent, false);
		}
		TextView contentView = (TextView) convertView.findViewById(R.id.tv_content);
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		contentView.setText(message.getBody() instanceof TextMessageBody
				? ((TextMessageBody) message.getBody()).getMessage() : "");
		if (message.direct == EMMessage.Direct.SEND) {
			nameView.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
			nameView.setText(R.string.send_fail);
		} else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			nameView.setVisibility(View.VISIBLE);
			nameView.setText(UserDisplayUtils.getDisplayName(message.getFrom()));
		} else {
			nameView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
