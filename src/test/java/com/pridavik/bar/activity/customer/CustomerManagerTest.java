package com.pridavik.bar.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.bar.BarChoiceManagerActivity;
import com.pridavik.bar.activity.order.OrderScreens;
import com.pridavik.bar.command.ServerUrls;
import com.pridavik.bar.entity.CartOrder;
import com.pridavik.bar.entity.CustomerManager;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Collections;

import javax.imageio.ImageIO;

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
		// as the order screen's manager row starts it
		final BarChoiceManagerActivity choice = open(BarChoiceManagerActivity.class, new Intent(context, BarChoiceManagerActivity.class).putExtra("barID", "1"));
		final ListView managers = (ListView) choice.findViewById(R.id.activity_choice_customer_manager_lv);
		waitFor(() -> managers.getAdapter().getCount() > 0);
		managers.getAdapter().getView(0, null, managers).findViewById(R.id.adapter_choice_manager_item_right_iv).performClick();
		choice.findViewById(R.id.nav_top_next_btn).performClick();
		CustomerManager manager = (CustomerManager) shadowOf(choice).getResultIntent().getSerializableExtra("manager");

		CartOrder order = placeOrder(pairs("providerId", "1", "memberSalesId", manager.getId(), "phoneNumber", "13833334444", "strdesc", "",
				"typee", "1", "seatId", "104"), "402,1").getOrder();
		pay(order);
		// the order's QR code, as the member's code screen shows it and the manager's scanner reads it
		BufferedImage code = ImageIO.read(new URL(ServerUrls.baseUrl + order.getBitMatrix()));
		int[] pixels = code.getRGB(0, 0, code.getWidth(), code.getHeight(), null, 0, code.getWidth());
		String scanned = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();

		login(manager.getPhoneNumber(), "manager1", false);
		final CustomerOrderActivity orders = open(CustomerOrderActivity.class, new Intent(context, CustomerOrderActivity.class));
		final ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.activity_customer_order_lv)).getRefreshableView();
		// the row opens the detail once the list holds the orders (the first rows may be the loading hints)
		waitFor(() -> rows.getAdapter().getCount() > 1 && rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1)
				&& shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(order.getOrderNo(), next(CustomerOrderDetailActivity.class).getIntent().getStringExtra("orderNo"));

		// as CaptureActivity starts it from the scanned "orderNo=…&orderSecret=…"
		String[] pairs = scanned.split("&");
		final CustomerOrderDetailActivity detail = open(CustomerOrderDetailActivity.class, new Intent(context, CustomerOrderDetailActivity.class)
				.putExtra("orderNo", pairs[0].split("=")[1]).putExtra("orderPwd", pairs[1].split("=")[1]));
		final Button confirm = (Button) detail.findViewById(R.id.activity_customer_order_detail_one_btn);
		waitFor(() -> "确认消费".contentEquals(confirm.getText()));
		confirm.performClick();
		waitFor(() -> "已消费".contentEquals(confirm.getText()));
		assertTrue(!confirm.isClickable());
	}
}
