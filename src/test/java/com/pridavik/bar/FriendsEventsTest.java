package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.pridavik.bar.activity.friends.FriendsEventsActivity;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;

import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A friend's events (FriendsEventsActivity, memberApi/activityCollect, as a friend's detail opens
 * it): the event a friend favourited.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsEventsTest {

	@Rule
	public final ServerRule server = new ServerRule();
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void showsTheEventAFriendFavourited() {
		User friend = EventsScreens.logInAs(EventsScreens.FRIEND_ACCOUNT, EventsScreens.FRIEND_PASSWORD);
		call(true, "id", "502", "typee", "2");// 好友收藏活动
		EventsScreens.logInAs(EventsScreens.ACCOUNT, EventsScreens.PASSWORD);
		call(false, "remarkMemberId", friend.getId(), "remarkName", "王经理");// 加为好友（备注）

		Intent intent = new Intent(app, FriendsEventsActivity.class).putExtra("friendID", friend.getId());
		FriendsEventsActivity events = Robolectric.buildActivity(FriendsEventsActivity.class, intent).setup().get();
		android.view.View list = events.findViewById(R.id.activity_friend_events_lv);
		EventsScreens.waitForLoaded(list);
		List<String> rows = EventsScreens.rows(list);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("跨年电音派对"));
	}

	private void call(final boolean favourite, String... nv) {
		EventsScreens.send(new EventsScreens.Sender() {
			public void send(HttpHandler handler, List<NameValuePair> params) {
				if (favourite) {
					RequestCommand.getInstance().requestFavourite(app, handler, params, true);
				} else {
					RequestCommand.getInstance().requestFriendsRemarks(app, handler, params, true);
				}
			}
		}, nv);
	}
}
