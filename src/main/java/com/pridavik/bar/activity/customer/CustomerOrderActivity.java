/*
 * Shows the signed-in customer's order list as a pull-to-refresh list, loaded six rows per page,
 * and opens an order's detail screen when a row is tapped. getAllViews sends the page request with
 * OrderListHandler as the callback. That handler stores the reply in orderInfo and calls
 * initTitleBar, which merges it into orders and the adapter. ListRefreshListener moves the shared
 * page counter and requests again, and ListTouchListener clears the loading flag when the list is
 * touched.
 */
package com.pridavik.bar.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.CustomerOrderItemAdapter;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.entity.CartOrder;
import com.pridavik.bar.entity.OrderInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Title: 我的订单 Description: Customer
 */
public class CustomerOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	PullToRefreshListView refreshListView;
	private CustomerOrderItemAdapter orderAdapter;
	OrderInfo orderInfo;
	/**
	 * One-based page number sent with each request; ListRefreshListener resets it to 1 on
	 * pull-down and increments it on pull-up.
	 */
	int page = 1;
	private TextView hintTextView;
	
	/**
	 * Rows currently shown, kept here so onItemClick can map a tapped position back to an order.
	 */
	private List<CartOrder> orders = new ArrayList<CartOrder>();
	
	HttpHandler handler = new OrderListHandler(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_order);
		initTitleViews();
		getAllViews();
	}

	private void initTitleViews() {
		setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.user_myorder));
		
		hintTextView = (TextView) this.findViewById(R.id.activity_customer_order_hint_tv);
		refreshListView = (PullToRefreshListView) findViewById(R.id.activity_customer_order_lv);
		orderAdapter = new CustomerOrderItemAdapter(activity);
		refreshListView.setAdapter(orderAdapter);
		// BOTH enables pull-down (reload page 1) and pull-up (fetch the next page) through
		// ListRefreshListener.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnItemClickListener(this);
		refreshListView.setOnTouchListener(new ListTouchListener(this));
		refreshListView.setOnRefreshListener(new ListRefreshListener(this));
	}

	/**
	 * Requests the current page; the reply arrives asynchronously in OrderListHandler.succeed,
	 * which then calls initTitleBar.
	 */
	final void getAllViews() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		refreshListView.setLoading(true);
		nameValuePairs.add(new BasicNameValuePair("page", page + ""));
		nameValuePairs.add(new BasicNameValuePair("rows", "6"));
		// Without a signed-in user only an error toast is shown and no request is sent, so the
		// list keeps its previous contents.
		if (ZooApplication.getInstance().getCurrentUser() == null) {
			ToastUtils.showErrorToast(activity, "登录失效，请退出重新进入登录");
		} else {
			nameValuePairs.add(new BasicNameValuePair("memberSalesId", ZooApplication
					.getInstance().getCurrentUser().getId()));
			handler.setShow(false);
			RequestCommand.getInstance().requestCustomerOrder(activity, handler, nameValuePairs,
					true);
		}
	}

	/**
	 * Merges orderInfo's result list into orders: page 1, or an empty list, replaces the rows and
	 * later pages append, so page 1 with 6 rows followed by page 2 with 6 rows gives 12.
	 */
	protected void initTitleBar() {

		if (orders == null || orders.isEmpty() || page == 1) {
			if (orders == null) {
				orders = new ArrayList<CartOrder>();
			}
			// The result list replaces whatever was assigned just above.
			orders = orderInfo.getResultlist();
		} else {
			orders.addAll(orderInfo.getResultlist());
		}
		orderAdapter.setOrders(orders);

		// The empty-list hint appears whenever the merged list is null or has no rows.
		if (orders == null || orders.isEmpty()) {
			hintTextView.setVisibility(View.VISIBLE);
		} else {
			hintTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are offset by one, so position 1 maps to orders[0]; with 6 rows, position 6
		// opens orders[5].
		if (orders != null && orders.size() >= position) {
			CartOrder order = orders.get(position - 1);
			Bundle localBundle = new Bundle();
			localBundle.putString("orderNo", order.getOrderNo());
			// confirmFlag is passed as "true"; CustomerOrderDetailActivity reads it into its
			// confirmFlag field.
			localBundle.putString("confirmFlag", "true");
			startPageWithFlags(activity, CustomerOrderDetailActivity.class, localBundle, Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}

}
