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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.message.ShareMessageActivity;
import com.pridavik.bar.activity.user.MyFriendsActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.activity.AddContactActivity;
import com.pridavik.bar.chat.activity.AlertDialog;
import com.pridavik.bar.chat.activity.ChatActivity;
import com.pridavik.bar.chat.activity.NewFriendsMsgActivity;
import com.pridavik.bar.chat.widget.Sidebar;
import com.pridavik.bar.db.UserDao;
import com.pridavik.bar.entity.chat.User;
import com.pridavik.bar.view.ui.SearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Friends jobs against the chat stand-in: inviting and accepting (with the main screen running), the
 * friends list, sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

	/** Runs the main looper until the condition holds (work on other threads posts back to it). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	/** The logged-in account's friends as the app keeps them, in the database. */
	static void keepFriends(String... nameAndNick) {
		List<User> users = new ArrayList<User>();
		for (int i = 0; i < nameAndNick.length; i += 2) {
			User user = new User(nameAndNick[i]);
			user.setNick(nameAndNick[i + 1]);
			users.add(user);
		}
		new UserDao(ZooApplication.getInstance()).saveContactList(users);
		ZooApplication.getInstance().setChatContacts(null);
	}

	@Test
	public void addingAContactAndAcceptingTheInvitation() throws Exception {
		final String friend = ChatJobsTest.account(false);
		final String me = ChatJobsTest.account(true);

		AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
		((EditText) add.findViewById(R.id.activity_add_contact_edit_note)).setText(friend);
		add.findViewById(R.id.nav_top_next_btn).performClick();
		final String sent = add.getString(R.string.send_successful);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sent.equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// 主页在运行：它的好友监听占着 SDK 唯一的监听位，登录时收到的邀请也要记下
		Robolectric.buildActivity(MainActivity.class).setup();
		ChatJobsTest.login(friend);
		NewFriendsMsgActivity invitations = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
		final ListView list = (ListView) invitations.findViewById(R.id.lv_content);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(me, ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(invitations.getString(R.string.Add_a_friend), ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		row.findViewById(R.id.bt).performClick();
		final String agreed = invitations.getString(R.string.Has_agreed_to);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View agreedRow = list.getAdapter().getView(0, null, list);
				return agreed.equals(((Button) agreedRow.findViewById(R.id.bt)).getText().toString());
			}
		});

		assertTrue(ZooApplication.getInstance().getChatContacts().containsKey(me));
		assertTrue(EMContactManager.getInstance().getContactUserNames().contains(me));
		ChatJobsTest.login(me);
		assertTrue(EMContactManager.getInstance().getContactUserNames().contains(friend));
	}

	@Test
	public void myFriendsListWithSidebarAndSearch() throws Exception {
		ChatJobsTest.account(true);
		keepFriends("item_new_friends", "new", "zed", "Zed", "bob", "Bob", "anna", "Anna");

		MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
		final ListView list = (ListView) friends.findViewById(R.id.activity_my_friends_lv);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("item_new_friends", ((User) list.getAdapter().getItem(0)).getUsername());
		assertEquals("anna", ((User) list.getAdapter().getItem(1)).getUsername());
		assertEquals("zed", ((User) list.getAdapter().getItem(3)).getUsername());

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
		assertEquals(3, list.getFirstVisiblePosition());

		((SearchView) friends.findViewById(R.id.activity_my_friends_query)).getEditable().append("bo");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		assertEquals("bob", ((User) list.getAdapter().getItem(0)).getUsername());
	}

	@Test
	public void sharingAMessageToAFriend() throws Exception {
		String friend = ChatJobsTest.account(false);
		ChatJobsTest.account(true);
		keepFriends(friend, "Vic");

		Intent shareIntent = new Intent().putExtra("title", "Jazz night").putExtra("content", "Friday at nine")
				.putExtra("shareUrl", "http://bar.example/e/7");
		ShareMessageActivity share = Robolectric.buildActivity(ShareMessageActivity.class, shareIntent).setup().get();
		ListView list = (ListView) share.findViewById(R.id.lv_content);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		Intent confirm = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals(friend, confirm.getStringExtra("username"));
		AlertDialog dialog = Robolectric.buildActivity(AlertDialog.class, confirm).setup().get();
		assertEquals(share.getString(R.string.confirm_forward_to, "Vic"),
				((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
		dialog.findViewById(R.id.dialog_rightbutton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

		shadowOf(share).receiveResult(confirm, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		Intent chatIntent = shadowOf(share).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
		Robolectric.buildActivity(ChatActivity.class, chatIntent).setup();

		EMConversation conversation = EMChatManager.getInstance().getConversation(friend);
		assertEquals("Jazz night\nFriday at nine\nhttp://bar.example/e/7",
				((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
	}
}
