/*
 * Lets the user pick a refund reason for an order and sends a refund request. onCreate first binds
 * the views and reads the order number from the intent, then requests the order's details, so the
 * orderId in that request is already set. The submit button checks the typed text only when the
 * last list entry is selected. getAllViews then builds the orderId/reason pairs and sends the
 * refund request through the same handler.
 */
package com.pridavik.bar.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.ChoiceOrderCancelAdapter;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderRefundActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The call order matters: initTitleBar sets orderNo, which initTitleViews sends as orderId
	 * right away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_refund);
		initTitleBar();
		initTitleViews();
	}

	private void initTitleBar() {
		setReturnButtonVisible(true);
		setTitle2("申请退款");

		reasonList = (ListView) findViewById(R.id.activity_order_refund_lv);
		reasonEdit = (EditText) findViewById(R.id.activity_order_refund_et);
		submitButton = (Button) findViewById(R.id.activity_order_refund_submit_btn);

		// The adapter keeps the selected position, which both onClick and getAllViews read to
		// choose the reason.
		reasonAdapter = new ChoiceOrderCancelAdapter(activity);
		reasonAdapter.setItems(reasons);
		reasonList.setAdapter(reasonAdapter);

		submitButton.setOnClickListener(this);

		if (getIntent() != null) {
			orderNo = StringUtils.trimNullToEmpty(getIntent().getStringExtra("orderNo"));

		}
	}

	/**
	 * This sends the order-detail request with the orderId read from the intent, and shows the
	 * handler's progress first.
	 */
	private void initTitleViews() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("orderId", orderNo));
		handler.setShow(true);
		RequestCommand.getInstance().requestOrderDetail(activity, handler,
				nameValuePairs, true);
	}

	/**
	 * One handler instance serves both the detail request and the refund request, with
	 * setShow(true) set before each call.
	 */
	HttpHandler handler = new OrderRefundHandler(this, this);

	private String orderNo;
	private ListView reasonList;
	private EditText reasonEdit;
	private Button submitButton;

	/**
	 * The last index, reasons.length - 1 (3 here), is the free-text choice for onClick and
	 * getAllViews; appending an entry moves that rule to the new last entry.
	 */
	private String[] reasons = { "临时有事，去不了", "酒单错误，需要更改", "我不想去了", "其他" };
	private ChoiceOrderCancelAdapter reasonAdapter;

	/**
	 * This is set only by onClick when the last reason is chosen, and getAllViews reads it in the
	 * same click.
	 */
	private String otherReason;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_order_refund_submit_btn:
			// The last reason (其他) means the typed text is used instead of a list entry. Empty
			// typed text stops the request here.
			if (reasonAdapter.getSelectedPosition() == reasons.length - 1) {
				otherReason = reasonEdit.getText().toString();
				if (StringUtils2.isEmpty(otherReason)) {
					ToastUtils.showLong(activity, "请输入其他原因");
					return;
				}
			}
			getAllViews();
			break;

		default:
			break;
		}
	}

	/**
	 * The request sends orderId plus a single reason pair.
	 */
	private void getAllViews() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("orderId", orderNo));
		// This is the same position test as in onClick. With 4 reasons, position 3 sends the typed
		// text, while position 1 sends reasons[1].
		if (reasonAdapter.getSelectedPosition() == reasons.length - 1) {
			pairs.add(new BasicNameValuePair("reason", otherReason));
		} else {
			pairs.add(new BasicNameValuePair("reason", reasons[reasonAdapter
					.getSelectedPosition()]));
		}

		handler.setShow(true);
		RequestCommand.getInstance().requestOrderRefundOrder(activity, handler,
				pairs, true);

	}

}
