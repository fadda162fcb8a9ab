package com.pridavik.bar.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.pridavik.bar.R;
import com.pridavik.bar.entity.Order;
import com.pridavik.bar.fragment.WineCartFragment;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Paying, the wine cart tab, an order's detail, cancelling and refunding it. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends OrderScreens {

	private static final String PHONE = "13822223333";

	@Test
	public void payingAnswersUnpaidAndAnOrderPaidLaterIsRefundedFromItsDetail() {
		login(PHONE, "secret12", true);
		Order order = placeOrder(PHONE, "104", "401,1");
		String orderNo = order.getOrder().getOrderNo();
		// as the cart row's pay button starts it
		final OrderPayActivity pay = open(OrderPayActivity.class, new Intent(context, OrderPayActivity.class)
				.putExtra("orderNo", orderNo).putExtra("orderPrice", order.getOrder().getAmount()));
		pay.findViewById(R.id.activity_order_pay_submit_tv).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult charge = shadowOf(pay).getNextStartedActivityForResult();
		assertTrue(charge.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains(orderNo));

		Activity payment = Robolectric.buildActivity(PaymentActivity.class,
				new Intent(charge.intent).setClass(context, PaymentActivity.class)).setup().get();
		shadowOf(pay).receiveResult(charge.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("fail"));
		assertTrue(!pay.isFinishing());

		// the order is still to be paid
		final OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(context, OrderDetailActivity.class).putExtra("orderID", orderNo));
		final TextView two = (TextView) detail.findViewById(R.id.activity_order_detail_two_btn);
		waitFor(() -> pay.getString(R.string.order_to_pay).contentEquals(two.getText()));

		// once the payment service reports the charge paid, the detail offers a refund
		assertTrue(server.get().paid(orderNo));
		final OrderDetailActivity paid = open(OrderDetailActivity.class, new Intent(context, OrderDetailActivity.class).putExtra("orderID", orderNo));
		final TextView refundButton = (TextView) paid.findViewById(R.id.activity_order_detail_two_btn);
		waitFor(() -> paid.getString(R.string.order_to_refund).contentEquals(refundButton.getText()));
		refundButton.performClick();
		final OrderRefundActivity refund = next(OrderRefundActivity.class);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		refund.findViewById(R.id.activity_order_refund_submit_btn).performClick();
		waitFor(() -> refund.isFinishing());
		// order_refresh shows the refund asked for
		final TextView one = (TextView) paid.findViewById(R.id.activity_order_detail_one_btn);
		waitFor(() -> paid.getString(R.string.order_already_refund).contentEquals(one.getText()));
	}

	@Test
	public void theCartListsTheOrderAndCancelsItFromItsRow() {
		login(PHONE, "secret12", true);
		String orderNo = placeOrder(PHONE, "104", "401,2").getOrder().getOrderNo();
		final FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WineCartFragment()).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		// the first page: all orders
		waitFor(() -> main.findViewById(R.id.fragment_cart_item_lv) != null);
		waitFor(() -> main.getString(R.string.order_no_pay).contentEquals(firstRowState(main)));
		ListView rows = ((PullToRefreshListView) main.findViewById(R.id.fragment_cart_item_lv)).getRefreshableView();
		TextView cancel = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.adapter_cart_item_operation_two_tv);
		assertEquals(main.getString(R.string.order_to_cancel), cancel.getText().toString());
		cancel.performClick();

		final OrderCancelActivity cancelling = next(OrderCancelActivity.class);
		assertEquals(orderNo, cancelling.getIntent().getStringExtra("orderNo"));
		cancelling.findViewById(R.id.activity_order_cancel_submit_btn).performClick();
		waitFor(() -> cancelling.isFinishing());
		// order_refresh rebuilds the pages, whose lists load again
		waitFor(() -> main.getString(R.string.order_already_cancel).contentEquals(firstRowState(main)));
	}

	private static CharSequence firstRowState(FragmentActivity main) {
		ListView rows = ((PullToRefreshListView) main.findViewById(R.id.fragment_cart_item_lv)).getRefreshableView();
		if (rows.getAdapter().getCount() < 2) {
			return "";
		}
		return ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.adapter_cart_item_state_tv)).getText();
	}
}
