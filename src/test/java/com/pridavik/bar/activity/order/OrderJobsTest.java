package com.pridavik.bar.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.pridavik.bar.EventsScreens;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.command.ServerUrls;
import com.pridavik.bar.entity.CartOrder;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wine cart tab's orders: paying one again from its row and its detail, its QR code, cancelling
 * and refunding it for a reason of the member's own (其他); paging on to a second page by pulling up.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends OrderScreens {

	private static final String PHONE = "13822223333";

	@Test
	public void anUnpaidOrderIsPaidForItsTotalFromItsRowAndItsDetail() throws Exception {
		login(PHONE, "secret12", true);
		// three at ￥240, less the bar's full-cut of ￥50 from ￥500
		String orderNo = placeOrder(PHONE, "104", "401,3").getOrder().getOrderNo();
		MainActivity main = cartTab();
		orders(main).getAdapter().getView(1, null, orders(main)).findViewById(R.id.adapter_cart_item_operation_one_tv).performClick();
		final OrderPayActivity pay = next(OrderPayActivity.class);
		shadowOf(main).getNextStartedActivityForResult();// the row's start of the pay screen, as Robolectric also records it
		assertTrue(total(pay), total(pay).endsWith("\uFFE5670.0"));
		pay.findViewById(R.id.activity_order_pay_submit_tv).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult charge = shadowOf(pay).getNextStartedActivityForResult();
		assertTrue(charge.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains(orderNo));

		// the pay button's Intent names the manifest's .wxapi.WXPayEntryActivity; Android starts the activity it stands for
		String payPage = context.getPackageManager().resolveActivity(charge.intent, 0).activityInfo.targetActivity;
		Activity payment = Robolectric.buildActivity(Class.forName(payPage).asSubclass(Activity.class), charge.intent).setup().get();
		shadowOf(pay).receiveResult(charge.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("fail"));
		assertFalse(pay.isFinishing());

		// the order is still to be paid: its detail's 去付款 asks the same total
		OrderDetailActivity detail = firstOrderDetail(main);
		TextView two = (TextView) detail.findViewById(R.id.activity_order_detail_two_btn);
		assertEquals(detail.getString(R.string.order_to_pay), two.getText().toString());
		two.performClick();
		OrderPayActivity again = next(OrderPayActivity.class);
		assertTrue(total(again), total(again).endsWith("\uFFE5670.0"));
	}

	@Test
	public void aPaidOrdersCodeClosesOnItsArrowAndTheOrderIsRefundedForATypedReason() throws Exception {
		login(PHONE, "secret12", true);
		CartOrder order = placeOrder(PHONE, "104", "401,1").getOrder();
		pay(order);
		MainActivity main = cartTab();
		final OrderDetailActivity detail = firstOrderDetail(main);
		detail.findViewById(R.id.activity_order_detail_two_rl).performClick();
		OrderCodeActivity code = next(OrderCodeActivity.class);
		code.findViewById(R.id.nav_top_return_btn).performClick();
		assertTrue(code.isFinishing());

		TextView refundButton = (TextView) detail.findViewById(R.id.activity_order_detail_two_btn);
		assertEquals(detail.getString(R.string.order_to_refund), refundButton.getText().toString());
		refundButton.performClick();
		OrderRefundActivity refund = next(OrderRefundActivity.class);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		otherReason(refund, R.id.activity_order_refund_lv, R.id.activity_order_refund_et, R.id.activity_order_refund_submit_btn);
		// order_refresh shows the refund asked for
		final TextView one = (TextView) detail.findViewById(R.id.activity_order_detail_one_btn);
		waitFor(() -> detail.getString(R.string.order_already_refund).contentEquals(one.getText()));
		assertReason(order.getOrderNo());
	}

	@Test
	public void anUnpaidOrderIsCancelledFromItsDetailForATypedReason() throws Exception {
		login(PHONE, "secret12", true);
		String orderNo = placeOrder(PHONE, "104", "401,2").getOrder().getOrderNo();
		final MainActivity main = cartTab();
		TextView one = (TextView) firstOrderDetail(main).findViewById(R.id.activity_order_detail_one_btn);
		assertEquals(main.getString(R.string.order_to_cancel), one.getText().toString());
		one.performClick();

		OrderCancelActivity cancelling = next(OrderCancelActivity.class);
		assertEquals(orderNo, cancelling.getIntent().getStringExtra("orderNo"));
		otherReason(cancelling, R.id.activity_order_cancel_lv, R.id.activity_order_cancel_et, R.id.activity_order_cancel_submit_btn);
		// order_refresh rebuilds the cart's pages, whose lists load again
		waitFor(() -> main.getString(R.string.order_already_cancel).contentEquals(firstRowState(main)));
		assertReason(orderNo);
	}

	@Test
	public void anOrderCancelledWhileTheCartShowsTwoPagesListsPageOneAgain() throws Exception {
		final MainActivity main = cartOfSevenOrders();
		EventsScreens.pullUp((PullToRefreshListView) main.findViewById(R.id.fragment_cart_item_lv));
		assertEquals(7, rows(main));
		((TextView) firstOrderDetail(main).findViewById(R.id.activity_order_detail_one_btn)).performClick();
		otherReason(next(OrderCancelActivity.class), R.id.activity_order_cancel_lv, R.id.activity_order_cancel_et, R.id.activity_order_cancel_submit_btn);
		// order_refresh lists page 1 in place of both pages, each order once
		waitFor(() -> main.getString(R.string.order_already_cancel).contentEquals(firstRowState(main)) || rows(main) > 7);
		assertEquals(6, rows(main));
	}

	@Test
	public void aPullUpThatFailsLeavesItsPageForTheNextPullUp() throws Exception {
		final MainActivity main = cartOfSevenOrders();
		final PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.fragment_cart_item_lv);
		ServerUrls.baseUrl = "http://127.0.0.1:1/";// nothing answers there
		EventsScreens.pullUp(list);
		ServerUrls.baseUrl = server.get().baseUrl();
		EventsScreens.pullUp(list);
		assertEquals("page 2's order", 7, rows(main));
	}

	/** Seven orders of the member logged in, the cart tab showing the first six. */
	private MainActivity cartOfSevenOrders() throws Exception {
		login(PHONE, "secret12", true);
		for (int i = 0; i < 7; i++) {
			placeOrder(PHONE, "104", "401,1");
		}
		return cartTab();
	}

	/** How many orders the cart's first page lists. */
	private static int rows(Activity main) {
		ListView rows = orders(main);
		return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	/** Chooses the last reason, 其他: an empty one is refused, a typed one is sent and the screen closes. */
	private static void otherReason(Activity screen, int list, int text, int submit) {
		ListView reasons = (ListView) screen.findViewById(list);
		android.view.View other = reasons.getAdapter().getView(reasons.getAdapter().getCount() - 1, null, reasons);
		assertEquals("其他", ((TextView) other.findViewById(R.id.adapter_choice_order_cancel_item_name_tv)).getText().toString());
		other.findViewById(R.id.adapter_choice_order_cancel_item_rl).performClick();
		screen.findViewById(submit).performClick();
		assertEquals("请输入其他原因", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		((EditText) screen.findViewById(text)).setText("朋友临时来不了");
		screen.findViewById(submit).performClick();
		waitFor(() -> screen.isFinishing());
	}

	/** The order the server keeps holds the reason typed. */
	private void assertReason(String orderNo) {
		String kept = answer(handler -> RequestCommand.getInstance().requestOrderDetail(context, handler, pairs("orderId", orderNo), true)).jsonStr;
		assertTrue(kept, kept.contains("\"reason\":\"朋友临时来不了\""));
	}

	private static String total(OrderPayActivity pay) {
		return ((TextView) pay.findViewById(R.id.activity_order_pay_total_tv)).getText().toString();
	}
}
