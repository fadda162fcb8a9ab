package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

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
 * ticket page and the order page (orderApi/newOrder, typee 2).
 */
@RunWith(RobolectricTestRunner.class)
public class MyEventsTest extends LoggedInServerTest {

	@Test
	public void anEventWithTicketsShowsInMyEvents() {
		assertEquals(0, myEvents().size());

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
