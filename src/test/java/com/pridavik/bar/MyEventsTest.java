package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RadioGroup;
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
import org.robolectric.Robolectric;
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
		assertEquals(0, EventsScreens.rows(myEvents()).size());

		// 活动详情的报名行打开门票页，买两张，现在买单到提交订单页，跳过客户经理后下单
		Bundle sign = new Bundle();
		sign.putString("eventID", "502");
		sign.putString("eventsPrice", "60");
		sign.putString("barID", "2");
		EventsTicketActivity ticket = Robolectric.buildActivity(EventsTicketActivity.class, new Intent(app, EventsTicketActivity.class).putExtras(sign)).setup().get();
		ticket.findViewById(R.id.activity_events_ticket_add_iv).performClick();
		ticket.findViewById(R.id.activity_events_ticket_confirm_money_tv).performClick();
		OrderSubmitActivity order = Robolectric.buildActivity(OrderSubmitActivity.class, EventsScreens.started()).setup().get();
		assertEquals("\uFFE5120.0", ((TextView) order.findViewById(R.id.activity_order_submit_order_total_tv)).getText().toString());
		order.findViewById(R.id.activity_order_submit_order_submit_tv).performClick();
		BookingTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), order.getString(R.string.skip));
		assertEquals(OrderPayActivity.class.getName(), EventsScreens.started().getComponent().getClassName());

		android.view.View list = myEvents();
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
	private android.view.View myEvents() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.activity_main_tab_rg);
		tabs.getChildAt(tabs.getChildCount() - 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.fragment_personal_events_ll).performClick();
		MyEventsListActivity mine = Robolectric.buildActivity(MyEventsListActivity.class, EventsScreens.started()).setup().get();
		android.view.View list = mine.findViewById(R.id.activity_my_events_list_lv);
		EventsScreens.waitForLoaded(list);
		return list;
	}
}
