/*
 * Lets the user cancel an order by picking one of four fixed reasons or typing their own, then
 * sends the cancel request. initTitleBar takes the order number from the "orderNo" extra. The
 * submit click checks the reason and calls initTitleViews, which builds the orderId and reason
 * parameters and posts them through requestHandler.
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

/**
 * 取消订单Activity
 *
 */
public class OrderCancelActivity extends BaseActivity implements View.OnClickListener{
	private String orderNo;
	private ListView reasonList;
	private EditText reasonEdit;
	private Button submitButton;
	private ChoiceOrderCancelAdapter reasonAdapter;
	private String otherReason;
	/**
	 * The last entry, at index reasons.length - 1 (that is, 3), is the free-text option. Both
	 * onClick and initTitleViews test for it this way.
	 */
	private String[] reasons = {"临时有事，去不了","酒单错误，需要更改","我不想去了","其他"};
	HttpHandler requestHandler = new OrderCancelHandler(this, OrderCancelActivity.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_cancel);
		initTitleBar();
	}

	private void initTitleBar() {
		setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.order_to_cancel));
		reasonList = (ListView) findViewById(R.id.activity_order_cancel_lv);
		reasonEdit = (EditText) findViewById(R.id.activity_order_cancel_et);
		submitButton = (Button) findViewById(R.id.activity_order_cancel_submit_btn);
		reasonAdapter = new ChoiceOrderCancelAdapter(activity);
		reasonAdapter.setItems(reasons);
		reasonList.setAdapter(reasonAdapter);
		submitButton.setOnClickListener(this);
		if(getIntent() != null){
			orderNo = StringUtils.trimNullToEmpty(getIntent().getStringExtra("orderNo"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_order_cancel_submit_btn:
			// The last reason (其他) requires free text, and an empty entry stops the submit.
			if(reasonAdapter.getSelectedPosition() == reasons.length - 1){
				otherReason = reasonEdit.getText().toString();
				if(StringUtils2.isEmpty(otherReason)){
					ToastUtils.showTip(activity, "请输入其他原因");
					return;
				}
			}
			initTitleViews();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Relies on onClick having just stored otherReason when the last reason is selected. Any other
	 * index sends that reason's fixed text from the array.
	 */
	private void initTitleViews(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("orderId", orderNo));
		if(reasonAdapter.getSelectedPosition() == reasons.length - 1){
			params.add(new BasicNameValuePair("reason", otherReason));
		}else{
			params.add(new BasicNameValuePair("reason", reasons[reasonAdapter.getSelectedPosition()]));
		}
		requestHandler.setShow(true);
		// The cancel request is sent with the loading indicator enabled by setShow(true) just
		// above.
		RequestCommand.getInstance().requestOrderCancel(activity, requestHandler, params,true);
	}
	
	

}
