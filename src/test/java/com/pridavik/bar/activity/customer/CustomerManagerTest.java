package com.pridavik.bar.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ListView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.bar.BarChoiceManagerActivity;
import com.pridavik.bar.activity.order.OrderPayActivity;
import com.pridavik.bar.activity.order.OrderScreens;
import com.pridavik.bar.activity.order.OrderSubmitActivity;
import com.pridavik.bar.activity.qrcode.CaptureActivity;
import com.pridavik.bar.activity.user.AccountJobsTest;
import com.pridavik.bar.entity.CartOrder;
import com.pridavik.bar.entity.CustomerManager;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The customer manager's side: a member picks the bar's manager for an order, and once it is paid
 * the manager finds it in their orders and confirms its consumption with the order's QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerManagerTest extends OrderScreens {

	@Test
	public void theChosenManagerSeesTheOrderAndConfirmsItsConsumption() throws Exception {
		login("13833334444", "secret12", true);
		// the order screen's manager row, the member's order sent with the manager chosen
		OrderSubmitActivity submit = orderScreen();
		submit.findViewById(R.id.activity_order_submit_one_rl).performClick();
		final BarChoiceManagerActivity choice = next(BarChoiceManagerActivity.class);
		final ListView managers = (ListView) choice.findViewById(R.id.activity_choice_customer_manager_lv);
		waitFor(() -> managers.getAdapter().getCount() > 0);
		managers.getAdapter().getView(0, null, managers).findViewById(R.id.adapter_choice_manager_item_right_iv).performClick();
		choice.findViewById(R.id.nav_top_next_btn).performClick();
		CustomerManager manager = (CustomerManager) shadowOf(choice).getResultIntent().getSerializableExtra("manager");
		shadowOf(submit).receiveResult(choice.getIntent(), shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
		submit.findViewById(R.id.activity_order_submit_order_submit_tv).performClick();
		AccountJobsTest.open(OrderPayActivity.class);

		// the order as the member's cart lists it
		CartOrder order = (CartOrder) firstOrderDetail(cartTab()).getIntent().getSerializableExtra("cartOrder");
		pay(order);
		// the order's QR code, as the member's code screen shows it and the manager's scanner reads it
		String scanned = code(order);

		// the manager's app: the personal tab's my-orders row
		login(manager.getPhoneNumber(), "manager1", false);
		MainActivity main = AccountJobsTest.main();
		AccountJobsTest.personalTab(main);
		main.findViewById(R.id.fragment_personal_myorder_rl).performClick();
		final CustomerOrderActivity orders = AccountJobsTest.open(CustomerOrderActivity.class);
		final ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.activity_customer_order_lv)).getRefreshableView();
		// the row opens the detail once the list holds the orders (the first rows may be the loading hints)
		waitFor(() -> rows.getAdapter().getCount() > 1 && rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1)
				&& shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(order.getOrderNo(), next(CustomerOrderDetailActivity.class).getIntent().getStringExtra("orderNo"));

		// the personal tab's scan row: the scanner reads the code and opens its detail
		main.findViewById(R.id.fragment_personal_seven_rl).performClick();
		scan(AccountJobsTest.open(CaptureActivity.class), scanned);
		final CustomerOrderDetailActivity detail = AccountJobsTest.open(CustomerOrderDetailActivity.class);
		final Button confirm = (Button) detail.findViewById(R.id.activity_customer_order_detail_one_btn);
		waitFor(() -> "确认消费".contentEquals(confirm.getText()));
		confirm.performClick();
		waitFor(() -> "已消费".contentEquals(confirm.getText()));
		assertTrue(!confirm.isClickable());
	}
}
