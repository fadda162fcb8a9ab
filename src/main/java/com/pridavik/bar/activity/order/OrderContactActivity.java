/*
 * Asks for an order contact name and returns it to the calling screen with result code 3.
 */
package com.pridavik.bar.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

/**
 * 输入订单联系人
 * 
 */
public class OrderContactActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText contactEdit;
	private String contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_contact);
		initTitleBar();
	}

	private void initTitleBar() {
		setTitle2("输入联系人");
		setReturnButtonVisible(true);
		setNextButtonVisible(true);
		setNextButtonText("确定");
		setNextClickListener(this);
		contactEdit = (EditText) findViewById(R.id.activity_order_contact_content_et);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_top_next_btn:
			contact = contactEdit.getText().toString();
			// An empty entry returns nothing; the screen stays open and shows a toast.
			if (StringUtils2.isNotEmpty(contact)) {
				Intent intent = new Intent();
				// The caller must read the result under this exact key, "contanct".
				intent.putExtra("contanct", contact);
				setResult(3, intent);
				finish();
			} else {
				ToastUtils.showToast(activity, "请输入联系人");
			}
			break;

		default:
			break;
		}
	}

}
