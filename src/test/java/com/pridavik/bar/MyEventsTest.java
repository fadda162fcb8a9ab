package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pridavik.bar.activity.user.MyEventsListActivity;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The member's events (MyEventsListActivity, memberApi/myactivityList, as the personal tab opens
 * it): empty at first, then the event the member bought tickets for.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEventsTest extends LoggedInServerTest {

	@Test
	public void anEventWithTicketsShowsInMyEvents() {
		assertEquals(0, myEvents().size());

		// 活动门票订单，参数如提交订单页所发
		final boolean[] placed = new boolean[1];
		HttpHandler handler = new HttpHandler(app) {
			@Override
			protected void succeed(Object obj) {
				placed[0] = true;
			}
		};
		handler.setShow(false);
		List<NameValuePair> order = new ArrayList<NameValuePair>();
		order.add(new BasicNameValuePair("providerId", "2"));
		order.add(new BasicNameValuePair("typee", "2"));
		order.add(new BasicNameValuePair("activityId", "502"));
		order.add(new BasicNameValuePair("ticketNum", "2"));
		order.add(new BasicNameValuePair("phoneNumber", EventsScreens.ACCOUNT));
		RequestCommand.getInstance().requestBarOrderSubmit(app, handler, order, true);
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return placed[0];
			}
		});

		List<String> rows = myEvents();
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("跨年电音派对"));
	}

	private List<String> myEvents() {
		MyEventsListActivity mine = Robolectric.buildActivity(MyEventsListActivity.class, new Intent(app, MyEventsListActivity.class)).setup().get();
		android.view.View list = mine.findViewById(R.id.activity_my_events_list_lv);
		EventsScreens.waitForLoaded(list);
		return EventsScreens.rows(list);
	}
}
