package com.pridavik.bar.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavik.bar.BarDetailTest;
import com.pridavik.bar.EventsScreens;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.bar.BarDetalisActivity;
import com.pridavik.bar.activity.sale.ChoiceRedPacketActivity;
import com.pridavik.bar.activity.user.AccountJobsTest;
import com.pridavik.bar.entity.Seat;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Booking from a bar's detail: seat, wines through the cart, the order screen with a red packet
 * chosen, and the order the server keeps going on to the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends OrderScreens {

	@Test
	public void seatWinesAndOrderGoOnToPayForTheOrderTheServerKept() throws Exception {
		login("13811112222", "secret12", true);
		// the app's start for the member, the home tab's bar 蓝调酒吧 and its detail's booking button
		BarDetalisActivity bar = BarDetailTest.open(BarDetailTest.bar(AccountJobsTest.main(), "蓝调酒吧"));
		bar.findViewById(R.id.activity_bar_detalis_order_tv).performClick();
		OrderSeatActivity seats = next(OrderSeatActivity.class);
		final ExpandableListView seatList = (ExpandableListView) seats.findViewById(R.id.activity_order_seat_elv);
		waitFor(() -> seatList.getExpandableListAdapter().getGroupCount() > 0);

		seats.findViewById(R.id.activity_order_seat_submit_btn).performClick();
		assertEquals(seats.getString(R.string.bar_choice_seat_info), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		ExpandableListAdapter seatAdapter = seatList.getExpandableListAdapter();
		Seat seat = (Seat) seatAdapter.getChild(2, 0);// 卡座 A1，最低消费 800
		seatAdapter.getChildView(2, 0, false, null, seatList).findViewById(R.id.adapter_seat_item_rl).performClick();
		seats.findViewById(R.id.activity_order_seat_submit_btn).performClick();

		BarWineActivity wines = next(BarWineActivity.class);
		ListView wineList = (ListView) wines.findViewById(R.id.activity_order_wine_right_lv);
		// 16 张门票正好 800：门票不算最低消费，不能下单；再减回去
		int ticket = firstWine(wineList);
		for (int i = 0; i < 16; i++) {
			wineList.getAdapter().getView(ticket, null, wineList).findViewById(R.id.adapter_bar_wine_item_add_iv).performClick();
		}
		wines.findViewById(R.id.activity_order_wine_submit_btn).performClick();
		assertEquals(wines.getString(R.string.bar_choice_wine_no_least_consume_info), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		for (int i = 0; i < 16; i++) {
			wineList.getAdapter().getView(ticket, null, wineList).findViewById(R.id.adapter_bar_wine_item_subtract_iv).performClick();
		}
		int row = ticket + 1;
		while (!(wineList.getAdapter().getItem(row) instanceof Wine)) {
			row++;
		}
		Wine wine = (Wine) wineList.getAdapter().getItem(row);
		double price = Double.parseDouble(wine.getPrice());
		int count = (int) Math.ceil(Double.parseDouble(seat.getSpend()) / price);
		for (int i = 0; i < count; i++) {
			wineList.getAdapter().getView(row, null, wineList).findViewById(R.id.adapter_bar_wine_item_add_iv).performClick();
		}
		assertEquals("\uFFE5" + price * count, ((TextView) wines.findViewById(R.id.activity_order_wine_cart_btn)).getText().toString());
		wines.findViewById(R.id.activity_order_wine_submit_btn).performClick();

		OrderSubmitActivity order = next(OrderSubmitActivity.class);
		double total = price * count - (price * count >= 1000 ? 120 : price * count >= 500 ? 50 : 0);
		assertEquals("\uFFE5" + total, ((TextView) order.findViewById(R.id.activity_order_submit_order_total_tv)).getText().toString());
		// the new member's red packets (server-data.json): the ￥20 one chosen shows on the order
		order.findViewById(R.id.activity_order_submit_five_rl).performClick();
		ChoiceRedPacketActivity packets = next(ChoiceRedPacketActivity.class);
		final ListView packetList = ((PullToRefreshListView) packets.findViewById(R.id.activity_choice_red_packet_lv)).getRefreshableView();
		waitFor(() -> packetList.getAdapter().getCount() > packetList.getHeaderViewsCount() + packetList.getFooterViewsCount());
		View first = packetList.getAdapter().getView(packetList.getHeaderViewsCount(), null, packetList);
		assertEquals("20", ((TextView) first.findViewById(R.id.adapter_choice_red_packet_item_name_tv)).getText().toString());
		first.findViewById(R.id.adapter_choice_red_packet_item_rl).performClick();
		packets.findViewById(R.id.nav_top_next_btn).performClick();
		shadowOf(order).receiveResult(packets.getIntent(), shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
		assertEquals("20", ((TextView) order.findViewById(R.id.activity_order_submit_coupons_right_tv)).getText().toString());
		order.findViewById(R.id.activity_order_submit_order_submit_tv).performClick();
		// no manager chosen: the dialog's skip sends the order as it is
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), order.getString(R.string.skip));

		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		OrderPayActivity pay = next(OrderPayActivity.class);
		assertTrue(pay.getIntent().getStringExtra("orderNo").length() > 0);
		assertEquals(total, Double.parseDouble(pay.getIntent().getStringExtra("orderPrice")), 0.001);
		assertTrue(order.isFinishing());
	}

	@Test
	public void pullingUpForMoreRedPacketsKeepsTheFirstPage() throws Exception {
		login("13811113333", "secret12", true);
		orderScreen().findViewById(R.id.activity_order_submit_five_rl).performClick();
		final PullToRefreshListView list = (PullToRefreshListView) next(ChoiceRedPacketActivity.class).findViewById(R.id.activity_choice_red_packet_lv);
		waitFor(() -> EventsScreens.rows(list).size() == 2);
		// the new member's two red packets, three a page: the next pages are empty
		EventsScreens.pullUpPastTheLastPageKeepsTheRows(list);
	}

	@Test
	public void anOrderWithoutAContactPhoneIsRefused() {
		// no member logged in, so the order screen has no phone to send
		Wine wine = new Wine();
		wine.setId("401");
		wine.setPrice("240");
		wine.setBuyCount(1);
		ArrayList<Wine> cart = new ArrayList<Wine>();
		cart.add(wine);
		OrderSubmitActivity order = open(OrderSubmitActivity.class, new Intent(context, OrderSubmitActivity.class)
				.putExtra("barID", "1").putExtra("data", cart).putExtra("typee", 1));
		order.getAllViews();
		assertEquals(order.getString(R.string.t1014_null_phone_num), ShadowToast.getTextOfLatestToast());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	public static boolean click(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (click(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void theTimeChosenForTheVisitIsKeptOnTheServersOrder() throws Exception {
		login("13811113333", "secret12", true);
		OrderSubmitActivity order = orderScreen();
		// the time row's popup, taken as it opens: today, 01:01
		order.findViewById(R.id.activity_order_submit_two_rl).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_time_top_ok_tv).performClick();
		String shown = ((TextView) order.findViewById(R.id.activity_order_submit_time_right_tv)).getText().toString();
		assertEquals("今天 01:01", shown);
		order.findViewById(R.id.activity_order_submit_order_submit_tv).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), order.getString(R.string.skip));
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		String orderNo = next(OrderPayActivity.class).getIntent().getStringExtra("orderNo");
		assertEquals(shown, server.get().order(orderNo).path("reserveTime").asText());
	}
}
