package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.activity.user.MyFriendsActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.activity.ChatActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Joining an event's chat group from its detail (BarEventsDetailActivity → GroupLoadTask,
 * GroupJoinTask): the server's event names its group (g502), the chat service holds it; logging
 * in again, the group members' profiles are fetched and My friends still opens.
 */
@RunWith(RobolectricTestRunner.class)
public class EventGroupJoinTest extends LoggedInServerTest {

	@Test
	public void joiningTheEventsGroupThenOpensItsChatAndLeavesMyFriendsWorking() throws Exception {
		MainActivity main = EventsScreens.main();
		BarEventsDetailActivity detail = open(main);
		ShadowToast.reset();
		detail.findViewById(R.id.activity_bar_events_detail_group_ll).performClick();
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return app.getString(R.string.send_the_request_is).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(detail.findViewById(R.id.activity_bar_events_detail_group_ll).isEnabled());
		String me = ZooApplication.getInstance().getChatUsername();
		assertTrue(EMGroupManager.getInstance().getGroupFromServer("g502").getMembers().contains(me));

		// 再次打开：已在群中，点击进入群聊
		BarEventsDetailActivity again = open(main);
		again.findViewById(R.id.activity_bar_events_detail_group_ll).performClick();
		Intent chat = EventsScreens.started();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(2, chat.getIntExtra("chatType", 0));
		assertEquals("g502", chat.getStringExtra("groupId"));

		// 王经理也加入了群（他的客户端）；我再登录，取回群成员的资料之后打开我的好友
		EMChatManager.getInstance().login(EventsScreens.friend(), EventsScreens.FRIEND_PASSWORD, null);
		EMGroupManager.getInstance().applyJoinToGroup("g502", "");
		EventsScreens.logIn();
		MainActivity.pendingGroupIds = null;
		main = EventsScreens.main();
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return MainActivity.pendingGroupIds != null;
			}
		});
		EventsScreens.waitForAnswers();
		MyFriendsActivity friends = EventsScreens.myFriends(main);
		assertFalse(friends.isFinishing());
		assertEquals(2, ((ListView) friends.findViewById(R.id.activity_my_friends_lv)).getAdapter().getCount());// 申请与通知、群聊
	}

	/** Event 502 as the home tab's events page opens it, once the event and its group are loaded. */
	private BarEventsDetailActivity open(MainActivity main) throws Exception {
		final BarEventsDetailActivity detail = (BarEventsDetailActivity) EventsScreens.event(main, "跨年电音派对");
		final Field group = BarEventsDetailActivity.class.getDeclaredField("group");
		group.setAccessible(true);
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				try {
					return "跨年电音派对".equals(((TextView) detail.findViewById(R.id.activity_bar_events_detail_name_tv)).getText().toString())
							&& group.get(detail) != null;
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		return detail;
	}
}
