/*
 * Lets the user pick a contact or group to share a link with, then opens the chat carrying the
 * share details. onCreate keeps the image URL, share URL, content and title from the starting
 * intent. pickContact asks for confirmation through AlertDialog. onActivityResult, once confirmed,
 * copies the share fields into a ChatActivity intent for either a user or a group.
 */
package com.pridavik.bar.activity.message;

import android.content.Intent;
import android.os.Bundle;

import com.pridavik.bar.R;
import com.pridavik.bar.chat.activity.AlertDialog;
import com.pridavik.bar.chat.activity.ChatActivity;
import com.pridavik.bar.chat.activity.PickContactNoCheckboxActivity;
import com.pridavik.bar.chat.uiUtils.UserDisplayUtils;
import com.pridavik.bar.entity.chat.User;
import com.pridavik.bar.utils.StringUtils2;

/**
 * 选择一个联系人/群 发送消息
 * 
 */
public class ShareMessageActivity extends PickContactNoCheckboxActivity {
	private User user;
	private String imgUrl,shareUrl,content,title;
	
	@Override protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		imgUrl = getIntent().getStringExtra("imgUrl");
		shareUrl = getIntent().getStringExtra("shareUrl");
		content = getIntent().getStringExtra("content");
		title = getIntent().getStringExtra("title");
	}
	
	@Override
	protected void pickContact(int position) {
		user = contactAdapter.getUser(position);
		Intent intent = new Intent(activity, AlertDialog.class);
		intent.putExtra("cancel", true);
		intent.putExtra("username", user.getUsername());
		intent.putExtra("titleIsCancel", true);
		intent.putExtra("msg", getString(R.string.confirm_forward_to, UserDisplayUtils.getDisplayName(user.getUsername())));
		// Request code 1; the answer arrives in onActivityResult, which acts only on RESULT_OK
		// with a non-null intent.
		startActivityForResult(intent, 1);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Intent chatIntent = new Intent(this, ChatActivity.class);
		if (resultCode == RESULT_OK && intent != null) {
			try {
				// Any chat already open is closed before the new one starts. If no chat is open,
				// the null instance throws inside the try and the error is ignored.
				ChatActivity.instance.finish();
			} catch (Exception e) {}
			// 点击确认要转发
			String toChatUsername = intent.getStringExtra("username");
			if (StringUtils2.isNotEmpty(toChatUsername)) {
				chatIntent.putExtra("userId", toChatUsername);
				chatIntent.putExtra("share", true);
				chatIntent.putExtra("imgUrl", imgUrl);
				chatIntent.putExtra("shareUrl", shareUrl);
				chatIntent.putExtra("content", content);
				chatIntent.putExtra("title", title);
				startActivity(chatIntent);
				finish();
			}
			
			String toGroupname = intent.getStringExtra("groupname");
			// A group result gets the same share extras plus groupId and chatType 2, all on the
			// same chatIntent.
			if (StringUtils2.isNotEmpty(toGroupname)) { 
				chatIntent.putExtra("groupId", toGroupname);
				chatIntent.putExtra("share", true);
				chatIntent.putExtra("imgUrl", imgUrl);
				chatIntent.putExtra("shareUrl", shareUrl);
				chatIntent.putExtra("content", content);
				chatIntent.putExtra("title", title);
				chatIntent.putExtra("chatType" , 2);
				startActivity(chatIntent);
				finish();
			}
		}
	}

}
