package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.activity.events.EventsSignedActivity;
import com.pridavik.bar.activity.friends.FriendsEventsActivity;
import com.pridavik.bar.activity.order.OrderScreens;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.http.data.RequestCommand;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A member's events (TA的活动, FriendsEventsActivity, memberApi/activityCollect), as the app reaches
 * them: an event's detail, who signed up for it (EventsSignedActivity), that member's detail
 * (FriendDetailActivity): the events that member favourited, not another member's.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsEventsTest {

	@Rule
	public final ServerRule server = new ServerRule();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsTheEventsThatMemberFavourited() {
		OrderScreens.login(EventsScreens.FRIEND_ACCOUNT, EventsScreens.FRIEND_PASSWORD, false);
		favourite("502");// 王经理收藏跨年电音派对
		OrderScreens.login("13900000003", "manager3", false);
		favourite("501");// 陈经理收藏周五爵士之夜
		ZooApplication.getInstance().setCurrentUser(null);

		EventsScreens.logIn();
		BarEventsDetailActivity detail = EventsScreens.event(EventsScreens.main(), "跨年电音派对");
		detail.findViewById(R.id.activity_bar_events_detail_six_rl).performClick();
		EventsSignedActivity signed = (EventsSignedActivity) StartApp.create(EventsScreens.started());
		View members = signed.findViewById(R.id.activity_events_signed_lv);
		EventsScreens.waitForRows(members, 1);
		EventsScreens.tapRow(members, "王经理");
		StartApp.create(EventsScreens.started()).findViewById(R.id.activity_friend_detail_two_rl).performClick();
		FriendsEventsActivity events = (FriendsEventsActivity) StartApp.create(EventsScreens.started());
		View list = events.findViewById(R.id.activity_friend_events_lv);
		EventsScreens.waitForLoaded(list);
		List<String> rows = EventsScreens.rows(list);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("跨年电音派对"));
	}

	private void favourite(String eventId) {
		OrderScreens.answer(handler -> RequestCommand.getInstance().requestFavourite(app, handler, OrderScreens.pairs("id", eventId, "typee", "2"), true));
	}
}
