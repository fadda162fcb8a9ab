/*
 * Builds the order screen for an event ticket. The launching intent supplies a ticket count, a
 * ticket price and a bar id, which are shown as a single line item with a computed total. The
 * remark, phone number and coupon are collected from child screens via startPageForResult.
 * onActivityResult stores them in fields that getAllViews later reads to build the order request.
 * OrderHandler receives the server's reply.
 */
package com.pridavik.bar.activity.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.order.OrderContactActivity;
import com.pridavik.bar.activity.order.OrderPhoneActivity;
import com.pridavik.bar.activity.sale.ChoiceRedPacketActivity;
import com.pridavik.bar.adapter.OrderItemAdapter;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.callback.TimeSelectCallback;
import com.pridavik.bar.entity.Order;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.popupWindow.TimePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EventsOrderActivity extends BaseActivity implements View.OnClickListener, TimeSelectCallback {

	private RelativeLayout stageLayout, contactLayout, phoneLayout, couponLayout;
	private TextView totalText, contactText, phoneText, couponText, submitText;
	private ListView wineList;
	private TimePopupWindow timePopup;
	private OrderItemAdapter wineAdapter;
	Order order;
	private String year, date, time, remark, phone, barId;
	private List<Wine> wines;
	private Wine wine;
	/**
	 * -1 means no coupon has been chosen; a coupon screen result without "selectedRed" also
	 * restores -1.
	 */
	private int couponIndex = -1;
	/**
	 * Created at field initialisation with this activity as both the target and the context, so it
	 * exists before onCreate sends anything.
	 */
	HttpHandler handler = new OrderHandler(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_order);
		// Must run before initTitleViews, which uses wineAdapter, wineList and totalText created
		// here.
		initTitleBar();
		initTitleViews();
	}

	private void initTitleBar() {
		setTitle2("活动订单");
		setReturnButtonVisible(true);

		stageLayout = (RelativeLayout) findViewById(R.id.activity_events_order_stage_rl);
		contactLayout = (RelativeLayout) findViewById(R.id.activity_events_order_three_rl);
		phoneLayout = (RelativeLayout) findViewById(R.id.activity_events_order_four_rl);
		couponLayout = (RelativeLayout) findViewById(R.id.activity_events_order_five_rl);
		contactText = (TextView) findViewById(R.id.activity_events_order_contanct_right_tv);
		phoneText = (TextView) findViewById(R.id.activity_events_order_phone_right_tv);
		couponText = (TextView) findViewById(R.id.activity_events_order_coupons_right_tv);
		totalText = (TextView) findViewById(R.id.activity_events_order_order_total_tv);
		submitText = (TextView) findViewById(R.id.activity_events_order_order_submit_tv);
		wineList = (ListView) findViewById(R.id.activity_events_order_wine_lv);
		wineAdapter = new OrderItemAdapter(activity);
		wineList.setAdapter(wineAdapter);
		contactLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
		timePopup = new TimePopupWindow(this);
		timePopup.setCallback(this);
	}

	private void initTitleViews() {
		if (getIntent() != null) {
			// Count and price arrive as string extras and are parsed into numbers before they are
			// stored on the single Wine row.
			int count = StringUtils.parseIntOrZero(getIntent().getStringExtra("totalCount"));
			float ticketPrice = StringUtils.parseFloatOrZero(getIntent().getStringExtra("ticket"));
			wine = new Wine();
			wine.setBuyCount(count);
			// The float goes back into a string, so an extra of "80" is stored as "80.0".
			wine.setPrice(String.valueOf(ticketPrice));
			wines = new ArrayList<Wine>();
			wines.add(wine);
			barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
			wineAdapter.setWines(wines);
			wineAdapter.notifyDataSetChanged();
			CommonUtil.measureListViewHeight(wineList);
			double total = 0;
			if (null != wines) {
				for (Wine wine : wines) {
					// Sums price times count over the rows; with the single ticket row, a price of
					// "80.0" and a count of 3 adds 80.0 × 3 to 0.
					total = StringUtils.add2(total, StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()), wine.getBuyCount()));
				}
			}
			// Shown with a currency prefix and suffix, e.g. "￥240.0元".
			totalText.setText("￥"+total+"元");
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// Request codes 2, 3 and 4 must match the cases in onActivityResult, or the returned
		// values are dropped.
		switch (v.getId()) {
		case R.id.activity_events_order_three_rl:// 联系人信息
			startPageForResult(activity, OrderContactActivity.class, bundle, 2);
			break;
		case R.id.activity_events_order_four_rl:// 手机号信息
			startPageForResult(activity, OrderPhoneActivity.class, bundle, 3);
			break;
		case R.id.activity_events_order_five_rl:// 优惠券选择
			startPageForResult(activity, ChoiceRedPacketActivity.class, bundle, 4);
			break;
		case R.id.activity_events_order_order_submit_tv:// 订单提交
			getAllViews();
			break;
		default:
			break;
		}
	}

    private void getAllViews() {
        // phone is only set by a request code 3 result, so submitting is refused until the phone
        // screen has returned a non-blank number.
        if (StringUtils2.isBlank(phone)) {
            ToastUtils.showToast(activity, "请输入联系电话！");
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("providerId", barId));
            params.add(new BasicNameValuePair("reserveTime",year+ "年"+date+":"+time));
            params.add(new BasicNameValuePair("phoneNumber", phone));
            params.add(new BasicNameValuePair("strdesc", remark));
            params.add(new BasicNameValuePair("memberId", ZooApplication.getInstance().getCurrentUser().getId()));
            params.add(new BasicNameValuePair("products", "1"));
            handler.setShow(true);
            // The reply is delivered to the OrderHandler passed here, not to this method.
            RequestCommand.getInstance().requestBarOrderSubmit(activity, handler, params, true);
        }
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any return that carries an Intent overwrites the stored
		// value, even a cancelled one.
		switch (requestCode) {
		case 2:// 联系人信息修改
			if (data != null) {
				remark = data.getStringExtra("contanct");
				contactText.setText(StringUtils.trimNullToEmpty(remark));
			}
			break;
		case 3:// 手机号信息修改
			if (data != null) {
				phone = data.getStringExtra("phone");
				phoneText.setText(StringUtils.trimNullToEmpty(phone));
			}
			break;
		case 4:// 优惠券选择
			if (data != null) {
				// Falls back to -1 when the coupon screen omits the index.
				couponIndex = data.getIntExtra("selectedRed", -1);
				couponText.setText(data.getStringExtra("redPacket"));
			}
			break;
		default:
			// Request codes this screen does not start go to the base class.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onTimeSelected(String year, String date, String time) {
		
	}

}
