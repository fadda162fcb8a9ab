package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.friends.FriendDetailActivity;
import com.pridavik.bar.activity.friends.FriendsRemarksActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.db.UserDao;
import com.pridavik.bar.entity.chat.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A friend's detail (FriendDetailActivity, memberApi/memberInfo): the remark changed through
 * FriendsRemarksActivity (memberApi/updateRemark) and the friend deleted from the more menu
 * (DeleteContactRunnable, FriendDeleteHandler).
 */
@RunWith(RobolectricTestRunner.class)
public class FriendDetailTest {

	@Rule
	public final ServerRule server = new ServerRule();
	private Application app;
	private String friend;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		EventsScreens.logIn();
		// 主页在下面运行（好友备注、删除经它告诉服务端）
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void remarkChangedThenFriendDeleted() throws Exception {
		// 两人在聊天服务上已是好友，应用里也记着
		String me = ZooApplication.getInstance().getChatUsername();
		// 数据里的第二位客户经理（王经理）：经理按序开户，会员 id 紧接登录的第一位
		friend = String.valueOf(Long.parseLong(me) + 1);
		EMChatManager.getInstance().login(friend, "manager2", null);
		EMContactManager.getInstance().addContact(me, "");
		EMChatManager.getInstance().login(me, EventsScreens.PASSWORD, null);
		EMContactManager.getInstance().acceptInvitation(friend);
		new UserDao(app).saveContact(new User(friend));
		ZooApplication.getInstance().setChatContacts(null);

		FriendDetailActivity detail = open();
		assertEquals(app.getString(R.string.start_chat), text(detail, R.id.activity_friend_detail_chat_tv));

		detail.findViewById(R.id.activity_friend_detail_three_rl).performClick();
		Intent edit = EventsScreens.startedForResult(detail);
		final FriendsRemarksActivity remarks = Robolectric.buildActivity(FriendsRemarksActivity.class, edit).setup().get();
		((EditText) remarks.findViewById(R.id.activity_friends_remarks_content_et)).setText("老王");
		remarks.findViewById(R.id.nav_top_next_btn).performClick();
		// 服务端（memberApi/updateRemark）答应后才关闭
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return remarks.isFinishing();
			}
		});
		shadowOf(detail).receiveResult(edit, shadowOf(remarks).getResultCode(), shadowOf(remarks).getResultIntent());
		assertEquals("老王", text(detail, R.id.activity_friend_detail_remarks_right_tv));

		// 更多 → 删除好友
		ShadowToast.reset();
		detail.findViewById(R.id.nav_top_next_btn).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_more_delete_tv).performClick();
		final FriendDetailActivity deleting = detail;
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return deleting.isFinishing();
			}
		});
		assertTrue(ShadowToast.showedToast(app.getString(R.string.delete_success)));
		assertFalse(ZooApplication.getInstance().getChatContacts().containsKey(friend));
		assertFalse(EMContactManager.getInstance().getContactUserNames().contains(friend));
	}

	/** The friend's detail as the friends list opens it, once the member is loaded. */
	private FriendDetailActivity open() {
		Intent intent = new Intent(app, FriendDetailActivity.class).putExtra("friendID", friend);
		final FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup().get();
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return "王经理".equals(text(detail, R.id.activity_friend_detail_title_tv));
			}
		});
		return detail;
	}

	private static String text(FriendDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}
}
