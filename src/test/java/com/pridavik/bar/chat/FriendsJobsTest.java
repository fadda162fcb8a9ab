package com.pridavik.bar.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.pridavik.bar.EventsScreens;
import com.pridavik.bar.R;
import com.pridavik.bar.ServerRule;
import com.pridavik.bar.StartApp;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.message.ShareMessageActivity;
import com.pridavik.bar.activity.order.OrderScreens;
import com.pridavik.bar.activity.user.MyFriendsActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.activity.AlertDialog;
import com.pridavik.bar.chat.activity.ChatActivity;
import com.pridavik.bar.chat.activity.NewFriendsMsgActivity;
import com.pridavik.bar.chat.widget.Sidebar;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.view.ui.SearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Friends jobs from the app's start against the chat stand-in, the friends' side played through
 * it: an invitation seen and accepted under My friends' 申请与通知 row, the friends listed, found
 * and shared with by name.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

	@Rule
	public final ServerRule server = new ServerRule();

	/** I invite each account (王经理 or one of the chat service's own, password "secret1") and each accepts. */
	static void becomeFriends(String... names) throws Exception {
		String me = ZooApplication.getInstance().getChatUsername();
		for (String name : names) {
			EMContactManager.getInstance().addContact(name, "");
		}
		for (String name : names) {
			ChatJobsTest.login(name, name.equals(EventsScreens.friend()) ? EventsScreens.FRIEND_PASSWORD : "secret1");
			EMContactManager.getInstance().acceptInvitation(me);
		}
		ChatJobsTest.login(me, EventsScreens.PASSWORD);
	}

	/** The names My friends' (or the share list's) rows show. */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.adapter_friends_item_name)).getText().toString());
		}
		return names;
	}

	@Test
	public void anInvitationIsAcceptedUnderNewFriendsAndTheFriendListedByName() throws Exception {
		EventsScreens.logIn();
		String me = ZooApplication.getInstance().getChatUsername();
		ChatJobsTest.login(EventsScreens.friend(), EventsScreens.FRIEND_PASSWORD);
		EMContactManager.getInstance().addContact(me, "一起跨年");
		ChatJobsTest.login(me, EventsScreens.PASSWORD);
		MainActivity main = EventsScreens.main();
		EventsScreens.waitForAnswers();// 邀请人的资料已取回

		MyFriendsActivity friends = EventsScreens.myFriends(main);
		ListView list = (ListView) friends.findViewById(R.id.activity_my_friends_lv);
		String newFriends = main.getString(R.string.Application_and_notify);
		String groups = main.getString(R.string.group_chat);
		assertEquals(Arrays.asList(newFriends, groups), names(list));// 同意前不是好友

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		NewFriendsMsgActivity invitations = (NewFriendsMsgActivity) StartApp.create(EventsScreens.started());
		final ListView invites = (ListView) invitations.findViewById(R.id.lv_content);
		View row = invites.getAdapter().getView(0, null, invites);
		assertEquals("一起跨年", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("王经理", ((TextView) row.findViewById(R.id.name)).getText().toString());
		row.findViewById(R.id.bt).performClick();
		final String agreed = main.getString(R.string.Has_agreed_to);
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				View agreedRow = invites.getAdapter().getView(0, null, invites);
				return agreed.equals(((Button) agreedRow.findViewById(R.id.bt)).getText().toString());
			}
		});
		EventsScreens.waitForAnswers();

		friends = EventsScreens.myFriends(main);
		list = (ListView) friends.findViewById(R.id.activity_my_friends_lv);
		assertEquals(Arrays.asList(newFriends, groups, "王经理"), names(list));
		assertTrue(EMContactManager.getInstance().getContactUserNames().contains(EventsScreens.friend()));
	}

	@Test
	public void friendsAreListedByNameWithSidebarAndSearch() throws Exception {
		EventsScreens.logIn();
		for (String name : new String[] { "zed", "bob", "anna" }) {
			EMChatManager.getInstance().createAccountOnServer(name, "secret1");
		}
		becomeFriends("zed", "bob", "anna", EventsScreens.friend());
		MainActivity main = EventsScreens.main();
		EventsScreens.waitForAnswers();// 好友资料（昵称）已取回

		MyFriendsActivity friends = EventsScreens.myFriends(main);
		final ListView list = (ListView) friends.findViewById(R.id.activity_my_friends_lv);
		assertEquals(Arrays.asList(main.getString(R.string.Application_and_notify), main.getString(R.string.group_chat),
				"王经理", "anna", "bob", "zed"), names(list));

		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 10);
		Sidebar sidebar = (Sidebar) friends.findViewById(R.id.activity_my_friends_sidebar);
		sidebar.layout(0, 0, 24, 270);
		long now = SystemClock.uptimeMillis();
		// "Z", the 26th of 27 letters
		sidebar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 255, 0));
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 10);
		assertEquals(5, list.getFirstVisiblePosition());

		((SearchView) friends.findViewById(R.id.activity_my_friends_query)).getEditable().append("王");
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return list.getAdapter().getCount() == 1;
			}
		});
		assertEquals(Arrays.asList("王经理"), names(list));
	}

	@Test
	public void friendsAreListedUnderTheLettersOfTheirNicknamesAfterLoggingInAgain() throws Exception {
		String[] friends = new String[2];
		String[] nicks = { "Liam", "Cleo" };
		for (int i = 0; i < nicks.length; i++) {// 两位新会员注册、改昵称（各自的客户端）
			friends[i] = OrderScreens.login("1370000000" + i, "secret1", true).getId();
			String nick = nicks[i];
			OrderScreens.answer(handler -> RequestCommand.getInstance().requestAlterUserDetail(RuntimeEnvironment.getApplication(),
					handler, OrderScreens.pairs("nickName", nick), true));
		}
		EventsScreens.logIn();
		becomeFriends(friends);
		EventsScreens.main();
		EventsScreens.waitForAnswers();
		EventsScreens.logIn();
		MainActivity main = EventsScreens.main();
		EventsScreens.waitForAnswers();

		ListView list = (ListView) EventsScreens.myFriends(main).findViewById(R.id.activity_my_friends_lv);
		assertEquals(Arrays.asList("Cleo", "Liam"), names(list).subList(2, 4));
		for (int i = 2; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names(list).get(i).substring(0, 1), ((TextView) row.findViewById(R.id.adapter_friends_item_indicator)).getText().toString());
		}
	}

	@Test
	public void anEventIsSharedToAFriendChosenByName() throws Exception {
		EventsScreens.logIn();
		String friend = EventsScreens.friend();
		becomeFriends(friend);
		MainActivity main = EventsScreens.main();
		EventsScreens.waitForAnswers();

		final Activity event = EventsScreens.event(main, "跨年电音派对");
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return "跨年电音派对".equals(((TextView) event.findViewById(R.id.activity_bar_events_detail_name_tv)).getText().toString());
			}
		});
		event.findViewById(R.id.nav_top_right_two_btn).performClick();// 分享
		ShareMessageActivity share = (ShareMessageActivity) StartApp.create(EventsScreens.started());
		ListView list = (ListView) share.findViewById(R.id.lv_content);
		assertEquals(Arrays.asList("王经理"), names(list));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		Intent confirm = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals(friend, confirm.getStringExtra("username"));
		AlertDialog dialog = Robolectric.buildActivity(AlertDialog.class, confirm).setup().get();
		assertEquals(share.getString(R.string.confirm_forward_to, "王经理"),
				((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
		dialog.findViewById(R.id.dialog_rightbutton).performClick();
		shadowOf(share).receiveResult(confirm, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		Intent chatIntent = EventsScreens.started();
		assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
		StartApp.create(chatIntent);

		EMConversation conversation = EMChatManager.getInstance().getConversation(friend);
		String sent = ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage();
		assertTrue(sent, sent.startsWith("跨年电音派对\n") && sent.endsWith("\nbarhelper://events?id=502"));
	}
}
