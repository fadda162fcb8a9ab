package com.pridavik.bar.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.pridavik.bar.R;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.activity.ChatActivity;
import com.pridavik.bar.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat jobs against the chat stand-in: two accounts in this process talk through its service,
 * one logged in at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	private static int accounts;

	/** A new chat account, logged in when asked; names differ between tests. */
	static String account(boolean login) throws Exception {
		String name = "chat" + System.nanoTime() + "_" + (++accounts);
		EMChatManager.getInstance().createAccountOnServer(name, "pw");
		if (login) {
			login(name);
		}
		return name;
	}

	static void login(String name) {
		EMChatManager.getInstance().logout(null);
		EMChatManager.getInstance().login(name, "pw", null);
		ZooApplication.getInstance().setChatUsername(name);
	}

	static void sendText(String to, String text) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setTo(to);
		EMChatManager.getInstance().sendMessage(message, null);
	}

	@Test
	public void messageTabListsConversationsWithUnreadCounts() throws Exception {
		String me = account(false);
		String friend = account(true);
		sendText(me, "hello");
		sendText(me, "are you there");
		login(me);

		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MessageFragment fragment = new MessageFragment();
		host.getSupportFragmentManager().beginTransaction().add(fragment, "message").commit();
		host.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) fragment.getView().findViewById(R.id.fragment_mesage_lv);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(friend, ((TextView) row.findViewById(R.id.adapter_message_name_tv)).getText().toString());
		assertEquals("are you there", ((TextView) row.findViewById(R.id.adapter_message_info_tv)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.count)).getText().toString());
		assertEquals(View.GONE, fragment.hintTv.getVisibility());
	}

	@Test
	public void chattingWithAFriendSendsATextThatShowsInTheConversation() throws Exception {
		String friend = account(false);
		String me = account(true);

		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("userId", friend)).setup().get();
		((EditText) chat.findViewById(R.id.activity_chat_et_sendmessage)).setText("see you at nine");
		chat.findViewById(R.id.activity_chat_btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) chat.findViewById(R.id.activity_chat_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("see you at nine", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.name).getVisibility());

		login(friend);
		EMConversation received = EMChatManager.getInstance().getConversation(me);
		assertEquals(1, received.getUnreadMsgCount());
		assertEquals("see you at nine", ((TextMessageBody) received.getLastMessage().getBody()).getMessage());
	}
}
