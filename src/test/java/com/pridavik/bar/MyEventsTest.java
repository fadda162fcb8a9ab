package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.activity.events.EventsTicketActivity;
import com.pridavik.bar.activity.order.BookingTest;
import com.pridavik.bar.activity.order.OrderPayActivity;
import com.pridavik.bar.activity.order.OrderSubmitActivity;
import com.pridavik.bar.activity.user.MyEventsListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The member's events (MyEventsListActivity, memberApi/myactivityList, as the personal tab opens
 * it): empty at first, then the event the member bought tickets for through the detail's
 * ticket page and the order page (orderApi/newOrder, typee 2), whose row opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEventsTest extends LoggedInServerTest {

	@Test
	public void anEventWithTicketsShowsInMyEvents() {
		MainActivity main = EventsScreens.main();
		assertEquals(0, EventsScreens.rows(myEvents(main)).size());

		// 首页活动的详情，报名行打开门票页（每张 150），买两张，现在买单到提交订单页，跳过客户经理后下单
		EventsScreens.tab(main, R.string.home);
		EventsScreens.event(main, "跨年电音派对").findViewById(R.id.activity_bar_events_detail_sign_ll).performClick();
		EventsTicketActivity ticket = (EventsTicketActivity) StartApp.create(EventsScreens.started());
		ticket.findViewById(R.id.activity_events_ticket_add_iv).performClick();
		ticket.findViewById(R.id.activity_events_ticket_confirm_money_tv).performClick();
		OrderSubmitActivity order = (OrderSubmitActivity) StartApp.create(EventsScreens.started());
		assertEquals("\uFFE5300.0", ((TextView) order.findViewById(R.id.activity_order_submit_order_total_tv)).getText().toString());
		order.findViewById(R.id.activity_order_submit_order_submit_tv).performClick();
		BookingTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), order.getString(R.string.skip));
		assertEquals(OrderPayActivity.class.getName(), EventsScreens.started().getComponent().getClassName());

		android.view.View list = myEvents(main);
		List<String> rows = EventsScreens.rows(list);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("跨年电音派对"));
		// 点这一行打开的是它的详情
		EventsScreens.tapRow(list, 1);
		Intent detail = EventsScreens.started();
		assertEquals(BarEventsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("502", detail.getStringExtra("eventID"));
	}

	/** 我的页的「活动」打开的列表，载入以后 */
	private static android.view.View myEvents(MainActivity main) {
		EventsScreens.tab(main, R.string.mime);
		main.findViewById(R.id.fragment_personal_events_ll).performClick();
		MyEventsListActivity mine = (MyEventsListActivity) StartApp.create(EventsScreens.started());
		android.view.View list = mine.findViewById(R.id.activity_my_events_list_lv);
		EventsScreens.waitForLoaded(list);
		return list;
	}
}
