package com.pridavik.bar.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.ChatService;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.pridavik.bar.EventsScreens;
import com.pridavik.bar.R;
import com.pridavik.bar.ServerRule;
import com.pridavik.bar.StartApp;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.user.AccountJobsTest;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.connection.ChatManager;
import com.pridavik.bar.chat.activity.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat jobs from the app's start against the chat stand-in: the friend's client (王经理) sends to
 * me while I am logged in; the message tab and an open chat show what arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	@Rule
	public final ServerRule server = new ServerRule();

	/** Logs an account in to the chat stand-in, as that member's own client does. */
	static void login(String name, String password) {
		EMChatManager.getInstance().logout(null);
		EMChatManager.getInstance().login(name, password, null);
	}

	/** The friend's client sends a text to me. */
	static void friendSends(String text) throws Exception {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setTo(ZooApplication.getInstance().getChatUsername());
		ChatService.send(EventsScreens.friend(), message);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aTextRaisesTheBadgeOfTheMainScreenTheLoginOpens() throws Exception {
		MainActivity before = EventsScreens.home();
		AccountJobsTest.personalTab(before);
		before.findViewById(R.id.fragment_personal_one_rl).performClick();
		Activity login = StartApp.next();
		((EditText) login.findViewById(R.id.activity_user_login_phone_et)).setText(EventsScreens.ACCOUNT);
		((EditText) login.findViewById(R.id.activity_user_login_password_et)).setText(EventsScreens.PASSWORD);
		login.findViewById(R.id.activity_user_login_login_btn).performClick();
		MainActivity main = (MainActivity) StartApp.next();
		before.finish();// FLAG_ACTIVITY_CLEAR_TOP：旧的主界面在新的之后销毁
		StartApp.destroyFinished();
		StartApp.waitFor(() -> ChatManager.getInstance().isSynced());
		friendSends("hello");
		assertEquals("1", ((TextView) main.findViewById(R.id.activity_main_unread_tv)).getText().toString());
	}

	@Test
	public void liveMessagesRaiseTheTabBadgeAndShowInTheOpenChat() throws Exception {
		EventsScreens.logIn();
		friendSends("hello");
		friendSends("are you there");
		MainActivity main = EventsScreens.main();
		StartApp.destroyFinished();// 只剩主界面
		EventsScreens.tab(main, R.string.message);
		ListView list = (ListView) main.findViewById(R.id.fragment_mesage_lv);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(EventsScreens.friend(), text(row, R.id.adapter_message_name_tv));
		assertEquals("are you there", text(row, R.id.adapter_message_info_tv));
		assertEquals("2", text(row, R.id.count));
		TextView badge = (TextView) main.findViewById(R.id.activity_main_unread_tv);
		assertEquals("2", badge.getText().toString());

		friendSends("see you at nine");
		assertEquals("3", badge.getText().toString());

		list.performItemClick(row, 0, 0);
		ChatActivity chat = (ChatActivity) StartApp.create(EventsScreens.started());
		ListView messages = (ListView) chat.findViewById(R.id.activity_chat_list);
		assertEquals(3, messages.getCount());
		friendSends("bring a friend");
		assertEquals(4, messages.getCount());
		EMConversation conversation = EMChatManager.getInstance().getConversation(EventsScreens.friend());
		assertEquals(0, conversation.getUnreadMsgCount());

		((EditText) chat.findViewById(R.id.activity_chat_et_sendmessage)).setText("fine");
		chat.findViewById(R.id.activity_chat_btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, messages.getCount());
		View mine = messages.getAdapter().getView(4, null, messages);
		assertEquals("fine", text(mine, R.id.tv_content));
		String me = ZooApplication.getInstance().getChatUsername();
		login(EventsScreens.friend(), EventsScreens.FRIEND_PASSWORD);
		EMConversation received = EMChatManager.getInstance().getConversation(me);
		assertEquals(1, received.getUnreadMsgCount());
		assertEquals("fine", ((TextMessageBody) received.getLastMessage().getBody()).getMessage());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
