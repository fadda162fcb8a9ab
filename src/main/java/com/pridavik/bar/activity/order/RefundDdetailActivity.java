/*
 * Shows the refund detail screen. onCreate sets the layout, then initTitleBar turns on the return
 * button, sets the title, and looks up the money text view and the refund list.
 */
package com.pridavik.bar.activity.order;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;

public class RefundDdetailActivity extends BaseActivity{
	private TextView moneyTextView; 
	private ListView refundListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_detail);
		initTitleBar();
	}
	
	private void initTitleBar(){
		setReturnButtonVisible(true);
		setTitle2("退款详情");
		moneyTextView = (TextView) findViewById(R.id.activity_refund_detail_money_tv);
		refundListView = (ListView) findViewById(R.id.activity_refund_detail_lv);
		
	}
	

}
