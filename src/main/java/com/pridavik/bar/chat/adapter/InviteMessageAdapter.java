package com.pridavik.bar.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.chat.activity.NewFriendsMsgActivity;
import com.pridavik.bar.chat.uiUtils.UserDisplayUtils;
import com.pridavik.bar.entity.chat.InviteMessage;

import java.util.List;

/**
 * 好友邀请: who invites and why, with an agree button while it waits and "agreed" after.
 */
public class InviteMessageAdapter extends ArrayAdapter<InviteMessage> {

	final NewFriendsMsgActivity activity;

	public InviteMessageAdapter(NewFriendsMsgActivity activity, List<InviteMessage> messages) {
		super(activity, R.layout.row_invite_msg, messages);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_invite_msg, parent, false);
		}
		InviteMessage message = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(UserDisplayUtils.getDisplayName(message.getFrom()));
		((TextView) convertView.findViewById(R.id.tv_content)).setText(message.getReason());
		Button agreeButton = (Button) convertView.findViewById(R.id.bt);
		if (message.getStatus() == InviteMessage.STATUS_AGREED) {
			agreeButton.setText(R.string.Has_agreed_to);
			agreeButton.setEnabled(false);
			agreeButton.setOnClickListener(null);
		} else {
			agreeButton.setText(R.string.agree);
			agreeButton.setEnabled(true);
			agreeButton.setOnClickListener(new InviteAgreeClickListener(activity, message));
		}
		return convertView;
	}
}
