package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.activity.events.BarEventsWineActivity;
import com.pridavik.bar.activity.events.EventsOrderActivity;
import com.pridavik.bar.activity.events.EventsTicketActivity;
import com.pridavik.bar.activity.events.EventsWineActivity;
import com.pridavik.bar.activity.order.BarWineActivity;
import com.pridavik.bar.activity.order.BookingTest;
import com.pridavik.bar.activity.order.OrderPayActivity;
import com.pridavik.bar.activity.order.OrderSubmitActivity;
import com.pridavik.bar.entity.Wine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An event's tickets: EventsTicketActivity (opened by the detail's sign-up row) counts tickets
 * between 1 and 99; EventsWineActivity and BarEventsWineActivity list the bar's wines (productApi/categoryList) and
 * refuses an empty cart; EventsOrderActivity totals the tickets, refuses an order without a phone
 * and, with one, submits it (orderApi/newOrder) and takes the reply to the pay page. No screen of
 * the app opens those three, so they are built here from their own Intents.
 * From the home tab, an event order of tickets and wines is charged the total its order screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTicketOrderTest {

	@Rule
	public final ServerRule server = new ServerRule();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void ticketsAreCountedWinesListedAndAnOrderNeedsAPhone() {
		Bundle sign = new Bundle();// 如活动详情的报名行所建，给应用里没有页面打开的酒水页
		sign.putString("eventID", "501");
		sign.putString("eventsPrice", "60");
		sign.putString("barID", "1");
		sign.putInt("typee", 2);
		EventsScreens.logIn();
		BarEventsDetailActivity detail = EventsScreens.event(EventsScreens.main(), "周五爵士之夜");
		detail.findViewById(R.id.activity_bar_events_detail_sign_ll).performClick();
		EventsTicketActivity ticket = (EventsTicketActivity) StartApp.create(EventsScreens.started());
		ticket.findViewById(R.id.activity_events_ticket_add_iv).performClick();
		ticket.findViewById(R.id.activity_events_ticket_add_iv).performClick();
		assertEquals("￥180.0", text(ticket, R.id.activity_events_ticket_total_price_tv));
		for (int i = 0; i < 3; i++) {
			ticket.findViewById(R.id.activity_events_ticket_subtract_iv).performClick();
		}
		assertEquals("1", text(ticket, R.id.activity_events_ticket_count_tv));

		final EventsWineActivity wine = Robolectric.buildActivity(EventsWineActivity.class, new Intent(app, EventsWineActivity.class).putExtras(sign)).setup().get();
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return EventsScreens.rows(wine.findViewById(R.id.activity_order_wine_left_lv)).size() > 0;
			}
		});
		wine.findViewById(R.id.activity_order_wine_submit_btn).performClick();
		assertEquals("还没有选择酒！", ShadowToast.getTextOfLatestToast());

		final BarEventsWineActivity barWine = Robolectric.buildActivity(BarEventsWineActivity.class, new Intent(app, BarEventsWineActivity.class).putExtras(sign)).setup().get();
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return EventsScreens.rows(barWine.findViewById(R.id.activity_order_wine_left_lv)).size() > 0;
			}
		});
		barWine.findViewById(R.id.activity_order_wine_submit_btn).performClick();
		assertEquals(app.getString(R.string.bar_choice_wine_no_info), ShadowToast.getTextOfLatestToast());

		Bundle tickets = new Bundle();
		tickets.putString("totalCount", "2");
		tickets.putString("ticket", "60");
		tickets.putString("barID", "1");
		EventsOrderActivity order = Robolectric.buildActivity(EventsOrderActivity.class, new Intent(app, EventsOrderActivity.class).putExtras(tickets)).setup().get();
		assertEquals("￥120.0元", text(order, R.id.activity_events_order_order_total_tv));
		order.findViewById(R.id.activity_events_order_order_submit_tv).performClick();
		assertEquals("请输入联系电话！", ShadowToast.getTextOfLatestToast());

		order.findViewById(R.id.activity_events_order_four_rl).performClick();// 手机号，如 OrderPhoneActivity 交回
		shadowOf(order).receiveResult(EventsScreens.startedForResult(order), Activity.RESULT_OK, new Intent().putExtra("phone", "13912345678"));
		shadowOf(app).clearNextStartedActivities();
		order.findViewById(R.id.activity_events_order_order_submit_tv).performClick();
		// 回复解析为 Order（requestBarOrderSubmit 的实体）交给 OrderHandler，它存下并打开支付页；
		// 页面固定发的 products "1" 不是这家酒吧的酒水，服务器不建单，回复的 errorMsg 照常提示
		assertEquals(OrderPayActivity.class.getName(), EventsScreens.started().getComponent().getClassName());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("酒水不正确：1"));
	}

	@Test
	public void anEventOrderWithWinesIsChargedWhatTheOrderScreenShows() {
		EventsScreens.logIn();
		BarEventsDetailActivity detail = EventsScreens.event(EventsScreens.main(), "周五爵士之夜");
		detail.findViewById(R.id.activity_bar_events_detail_sign_ll).performClick();
		StartApp.create(EventsScreens.started()).findViewById(R.id.activity_events_ticket_buy_wine_tv).performClick();// 一张门票，加购酒水
		BarWineActivity wines = (BarWineActivity) StartApp.create(EventsScreens.started());
		final ListView wineList = (ListView) wines.findViewById(R.id.activity_order_wine_right_lv);
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return wineList.getAdapter() != null && wineList.getAdapter().getCount() > 0;
			}
		});
		int row = 0;
		while (!(wineList.getAdapter().getItem(row) instanceof Wine) || !"科罗娜（打）".equals(((Wine) wineList.getAdapter().getItem(row)).getName())) {
			row++;
		}
		for (int i = 0; i < 2; i++) {// 酒水 480，不到满 500 减 50；加上门票 60 则到了
			wineList.getAdapter().getView(row, null, wineList).findViewById(R.id.adapter_bar_wine_item_add_iv).performClick();
		}
		wines.findViewById(R.id.activity_order_wine_submit_btn).performClick();

		OrderSubmitActivity order = (OrderSubmitActivity) StartApp.create(EventsScreens.started());
		assertEquals("￥540.0", text(order, R.id.activity_order_submit_order_total_tv));
		order.findViewById(R.id.activity_order_submit_order_submit_tv).performClick();
		BookingTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), order.getString(R.string.skip));
		assertEquals("540", EventsScreens.started().getStringExtra("orderPrice"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
