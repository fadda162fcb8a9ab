/*
 * Shows one order's detail and lets the user confirm it. On creation the screen binds its views
 * and reads the order number and secret from the Intent, then requests the detail with
 * OrderDetailHandler as the callback. That handler fills detailInfo and order and calls
 * getAllViews to render the header, customer, ticket, rebate and item sections, and to set the
 * button according to the order state. Tapping the button sends a confirm request. On success the
 * handler reloads the detail through initTitleViews; on failure it re-enables the button.
 */
package com.pridavik.bar.activity.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.OrderItemAdapter;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.entity.CartOrder;
import com.pridavik.bar.entity.OrderDetailInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Title: 我的订单详情 Description: Customer
 */
public class CustomerOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filled from the Intent extras "orderNo", "orderPwd" and "confirmFlag" in initTitleBar;
	 * orderId carries the "orderNo" extra.
	 */
	private String orderId, orderSecret, confirmFlag;
	
	private ListView listView;
	private RelativeLayout topLayout, ticketLayout, fullLayout;
	private ImageView barCoverImageView, eventsHintImageView;
	private TextView barNameTextView, totalTextView, orderTimeTextView, orderNoTextView,
			customerTextView, phoneTextView, realNameTextView, payTypeTextView ,seatTextView,
			ticketPartTextView, ticketTextView, ticketCountTextView, fullMinusTextView;

	/**
	 * Both are set by OrderDetailHandler before it calls getAllViews; order is null until the
	 * first successful detail reply.
	 */
	OrderDetailInfo detailInfo;
	CartOrder order;
	
	Button confirmButton;

	private OrderItemAdapter itemAdapter;
	
	HttpHandler handler = new OrderDetailHandler(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_order_detail);
		// initTitleBar must run first because it reads orderId from the Intent, and initTitleViews
		// sends that value in the request.
		initTitleBar();
		initTitleViews();
	}

	// 初始化标题栏、控件及传入参数
	private void initTitleBar() {
		setReturnButtonVisible(true);
		setTitle2(getResources().getString(R.string.order_detail));

		listView = (ListView) findViewById(R.id.activity_customer_order_detail_lv);
		topLayout = (RelativeLayout) findViewById(R.id.activity_customer_order_detail_top_rl);
		ticketLayout = (RelativeLayout) findViewById(R.id.activity_customer_order_detail_ticket_rl);
		fullLayout = (RelativeLayout) findViewById(R.id.activity_customer_order_detail_full_rl);
		
		barCoverImageView = (ImageView) findViewById(R.id.activity_customer_order_detail_bar_cover_iv);
		eventsHintImageView = (ImageView) findViewById(R.id.activity_customer_order_detail_bar_cover_events_hint_iv);
		barNameTextView = (TextView) findViewById(R.id.activity_customer_order_detail_bar_name_tv);
		totalTextView = (TextView) findViewById(R.id.activity_customer_order_detail_total_tv);
		orderTimeTextView = (TextView) findViewById(R.id.activity_customer_order_detail_order_time_tv);
		orderNoTextView = (TextView) findViewById(R.id.activity_customer_order_detail_order_no_tv);
		customerTextView = (TextView) findViewById(R.id.activity_customer_order_detail_order_customer_tv);
		phoneTextView = (TextView) findViewById(R.id.activity_customer_order_detail_order_phone_tv);
		realNameTextView = (TextView) findViewById(R.id.activity_customer_order_detail_order_real_name_tv);
		payTypeTextView = (TextView) findViewById(R.id.activity_customer_order_detail_order_pay_type_tv);
		seatTextView = (TextView) findViewById(R.id.activity_customer_order_detail_seat_tv);
		ticketPartTextView = (TextView)findViewById(R.id.activity_customer_order_detail_ticket_part_tv);
		ticketTextView = (TextView) findViewById(R.id.activity_customer_order_detail_ticket_tv);
		ticketCountTextView = (TextView) findViewById(R.id.activity_customer_order_detail_ticket_count_tv);
		fullMinusTextView = (TextView) findViewById(R.id.activity_customer_order_detail_full_minus_tv);
		
		confirmButton = (Button)findViewById(R.id.activity_customer_order_detail_one_btn);
		// The button stays hidden until a loaded order's state decides its label.
		confirmButton.setVisibility(View.GONE);
		
		
		itemAdapter = new OrderItemAdapter(activity);
		// Item rows show their ordered count on this screen.
		itemAdapter.setShowOrderCount(true);
		listView.setAdapter(itemAdapter);
		
		confirmButton.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		
		if (getIntent() != null) {
			orderId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("orderNo"));
			orderSecret = StringUtils.trimNullToEmpty(getIntent().getStringExtra("orderPwd"));
			confirmFlag = StringUtils.trimNullToEmpty(getIntent().getStringExtra("confirmFlag"));
		}
	}

	/**
	 * Requests the detail for orderId, adding memberSalesId only when a user is signed in. It also
	 * runs again after a successful confirm to refresh the state and the button.
	 */
	final void initTitleViews() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("orderId", orderId));
		if (ZooApplication.getInstance().getCurrentUser() != null) {
			nameValuePairs.add(new BasicNameValuePair("memberSalesId", ZooApplication.getInstance()
					.getCurrentUser().getId()));
		} 
		handler.setShow(true);
		RequestCommand.getInstance().requestCustomerOrderDetail(activity, handler, nameValuePairs, true);
	}

	/**
	 * Renders every section from order, and detailInfo's product list when present; it does
	 * nothing while order is null.
	 */
	final void getAllViews() {
		if (order != null) {
			confirmButton.setVisibility(View.VISIBLE);
			
			// State 1 shows a clickable confirm button and state 2 a grey, unclickable "consumed"
			// button; any other value, including one that parses to 0, hides the button.
			switch (StringUtils.parseIntOrZero(order.getState())) {
			case 1:
				confirmButton.setText("确认消费");
	        	confirmButton.setClickable(true);
				break;
			case 2:
				confirmButton.setText("已消费");
				confirmButton.setBackgroundColor(getResources().getColor(R.color.btn_grey_color));
				confirmButton.setClickable(false);
				break;
			default:
				confirmButton.setVisibility(View.GONE);
				break;
			}
			
			// Bar name and cover are set only when a provider is attached; otherwise the views
			// keep their layout defaults.
			if (order.getProvider() != null) {
				barNameTextView.setText(StringUtils.trimNullToEmpty(order.getProvider().getName()));
				AsynImageLoader.getInsatnce(activity).showImageAsyn(barCoverImageView,
		                CommonUtil.buildImageUrl(order.getProvider().getCover(), 2));
			}
			if(order.getSeat()!=null){
				seatTextView.setText(StringUtils.trimNullToEmpty(order.getSeat().getName()));
			}
			
			// A typee of 2 marks an event order and shows the event hint over the cover.
			if (StringUtils.toIntOrZero(order.getTypee()) == 2) {
				eventsHintImageView.setVisibility(View.VISIBLE);
			} else {
				eventsHintImageView.setVisibility(View.GONE);
			}

			orderTimeTextView.setText(getResources().getString(R.string.order_time)
					+ StringUtils.trimNullToEmpty(order.getCreateTime()));
			orderNoTextView.setText(getResources().getString(R.string.order_no)
					+ StringUtils.trimNullToEmpty(order.getOrderNo()));
			// The price-based total is overwritten near the end of this method with the amount, so
			// the amount is what remains on screen.
			totalTextView.setText("￥" + BigDecimal.valueOf(StringUtils.parseDoubleOrZero(order.getPrice())));
			
			if (order.getMemberSales() != null) {
				String phoneStr = order.getMemberSales().getPhoneNumber();
				// Only a phone number that passes validation is shown and made tappable; onClick
				// relies on this to dial it.
				if (StringUtils2.isValidPhone(phoneStr)) {
					customerTextView.setText(getResources().getString(R.string.order_customer)
							+ StringUtils.trimNullToEmpty(order.getMemberSales().getRealName()) + "---"
							+ phoneStr);
					customerTextView.setOnClickListener(this);
				} else {
					customerTextView.setText(getResources().getString(R.string.order_customer)
							+ StringUtils.trimNullToEmpty(order.getMemberSales().getRealName()));
				}
			}
			
			if (order.getMember() != null) {
				phoneTextView.setText(getResources().getString(R.string.order_phone)
						+ StringUtils.trimNullToEmpty(order.getMember().getPhoneNumber()));
				realNameTextView.setText(getResources().getString(R.string.order_real_name)
						+ StringUtils.trimNullToEmpty(order.getMember().getNickName()));
			}
		
			payTypeTextView.setText(getResources().getString(R.string.order_pay_type_info));
			
			// The ticket section appears only for typee "2" when an activity is attached;
			// otherwise both ticket views are hidden.
			if(StringUtils.trimNullToEmpty(order.getTypee()).equals("2")&&order.getActivity()!=null){
				ticketCountTextView.setText(StringUtils.toIntOrZero(order.getTicketNum())+"");
				ticketTextView.setText(StringUtils.toStringOrEmpty(Double.valueOf(order.getTicket())));
				ticketPartTextView.setVisibility(View.VISIBLE);
				ticketLayout.setVisibility(View.VISIBLE);
			}else{
				ticketLayout.setVisibility(View.GONE);
				ticketPartTextView.setVisibility(View.GONE);
			}
			// A rebate shows its cashback as a negative amount, for example cashback "5" gives
			// "－￥5.0".
			if (order.getOrderRebate() != null) {
				fullMinusTextView.setText("－￥" +StringUtils.parseDoubleOrZero(order.getOrderRebate().getCashback()));
				fullLayout.setVisibility(View.VISIBLE);
			} else {
				fullLayout.setVisibility(View.GONE);
			}
			totalTextView.setText("￥" +StringUtils.parseDoubleOrZero(order.getAmount()));
			
			// The list height is measured after the adapter is notified, so the measurement covers
			// the new rows.
			if (detailInfo != null) {
				itemAdapter.setWines(detailInfo.getMemberProductList());
				itemAdapter.notifyDataSetChanged();
				CommonUtil.measureListViewHeight(listView);
			}
			
		}

	}


	@Override
	public void onClick(View v) {
		Bundle localBundle = new Bundle();
		switch (v.getId()) {
		// This listener is attached only when the member-sales phone was valid, so getMemberSales
		// is non-null when this runs.
		case R.id.activity_customer_order_detail_order_customer_tv:{
			String phoneStr = order.getMemberSales().getPhoneNumber();
			Intent actionIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
			startActivity(actionIntent);
		}
			break;
			
		case R.id.activity_customer_order_detail_one_btn:
			confirmOrder();
			break;

		default:
			break;
		}
	}
    
	 /**
     * 确认订单
     */
    private void confirmOrder() {
    	// Blocks repeat taps while the request is in flight; OrderDetailHandler re-enables the
    	// button only when the confirm fails.
    	confirmButton.setClickable(false);
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("orderId", orderId));
		// The secret comes from the "orderPwd" extra read in initTitleBar.
		nameValuePairs.add(new BasicNameValuePair("orderSecret", orderSecret));
		if (ZooApplication.getInstance().getCurrentUser() != null) {
			nameValuePairs.add(new BasicNameValuePair("memberSalesId", ZooApplication.getInstance()
					.getCurrentUser().getId()));
		}
		handler.setShow(true);
        RequestCommand.getInstance().requestConfirmCustomerOrder(activity, handler, nameValuePairs, true);
    }

}
