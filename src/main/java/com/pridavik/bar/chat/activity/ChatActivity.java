package com.pridavik.bar.chat.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.chat.adapter.ChatMessageAdapter;
import com.pridavik.bar.chat.uiUtils.UserDisplayUtils;

/**
 * 聊天页面: a single chat (extra "userId") or a group chat (extra "groupId" with chatType 2). With
 * "share" it first sends the shared title, content and link (extras "title", "content",
 * "shareUrl", "imgUrl") as a message.
 */
public class ChatActivity extends BaseActivity {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	/** the chat screen on show, or null */
	public static ChatActivity instance;

	private int chatType;
	private String toChatUsername;
	EMConversation conversation;
	ChatMessageAdapter adapter;
	EditText messageEdit;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		instance = this;
		setReturnButtonVisible(true);

		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = getIntent().getStringExtra("userId");
			setTitle2(UserDisplayUtils.getDisplayName(toChatUsername));
		} else {
			toChatUsername = getIntent().getStringExtra("groupId");
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			setTitle2(group != null ? group.getGroupName() : toChatUsername);
		}
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		if (conversation == null) {
			// not logged in to chat
			finish();
			return;
		}
		conversation.resetUnreadMsgCount();

		listView = (ListView) findViewById(R.id.activity_chat_list);
		messageEdit = (EditText) findViewById(R.id.activity_chat_et_sendmessage);
		Button sendButton = (Button) findViewById(R.id.activity_chat_btn_send);
		adapter = new ChatMessageAdapter(this, conversation);
		listView.setAdapter(adapter);
		sendButton.setOnClickListener(new ChatSendClickListener(this));
		eventManager.registerListener("chat_new_message", new ChatMessageListener(this));

		if (getIntent().getBooleanExtra("share", false)) {
			sendShare(getIntent().getStringExtra("title"), getIntent().getStringExtra("content"),
					getIntent().getStringExtra("shareUrl"), getIntent().getStringExtra("imgUrl"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			conversation.resetUnreadMsgCount();
			refresh();
		}
	}

	/** The chat name or group id this screen chats with. */
	public String getChatUserId() {
		return toChatUsername;
	}

	void refresh() {
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * Sends a text message to the chat; an empty text is not sent.
	 */
	void sendText(String content) {
		if (content.length() == 0) {
			return;
		}
		send(createMessage(content));
		messageEdit.setText("");
	}

	/**
	 * The shared item's title, content and link go as one text message; the link and image also
	 * travel as attributes.
	 */
	private void sendShare(String title, String content, String shareUrl, String imgUrl) {
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { title, content, shareUrl }) {
			if (part != null && part.length() > 0) {
				text.append(text.length() > 0 ? "\n" : "").append(part);
			}
		}
		EMMessage message = createMessage(text.toString());
		if (shareUrl != null) {
			message.setAttribute("shareUrl", shareUrl);
		}
		if (imgUrl != null) {
			message.setAttribute("imgUrl", imgUrl);
		}
		send(message);
	}

	private EMMessage createMessage(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (chatType != CHATTYPE_SINGLE) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		message.setTo(toChatUsername);
		return message;
	}

	private void send(EMMessage message) {
		EMChatManager.getInstance().sendMessage(message, new ChatSendCallback(this));
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
