/*
 * Edits an order remark and returns it to the screen that opened it. The 'remarks' extra fills the
 * field in advance, and limitInputLength gets a limit of 20 plus the tip view and message to show.
 * Tapping the top-bar confirm button returns non-empty text under the same 'remarks' key with
 * result code 2 and finishes. Empty text only shows a toast.
 */
package com.pridavik.bar.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

public class OrderRemarksActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText remarksEdit;
	private TextView tipText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bar_remarks);
		initTitleBar();
	}

	private void initTitleBar() {
		setTitle2("客户经理");
		setReturnButtonVisible(true);
		setNextButtonVisible(true);
		setNextButtonText("确定");
		setNextClickListener(this);

		remarksEdit = (EditText) findViewById(R.id.activity_bar_remarks_content_et);
		tipText = (TextView) findViewById(R.id.activity_bar_remarks_hello_tv);
		// The tip view and message passed here are what limitInputLength shows for the
		// 20-character limit.
		StringUtils2.limitInputLength(activity, remarksEdit, tipText, 20, "输入内容请限制在20字以内！");

		if (getIntent() != null) {
			remarks = StringUtils.trimNullToEmpty(getIntent().getStringExtra("remarks"));
			remarksEdit.setText(remarks);
		}

	}

	private String remarks;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_top_next_btn:
			// The field's current text replaces the value that came in, so clearing the field and
			// confirming is refused.
			remarks = remarksEdit.getText().toString();
			if (StringUtils2.isNotEmpty(remarks)) {
				Intent intent = new Intent();
				intent.putExtra("remarks", remarks);
				// The caller reads the 'remarks' extra back. Leaving with the back button returns
				// no intent, so the caller keeps its old remark.
				setResult(2, intent);
				finish();
			} else {
				ToastUtils.showShort(activity, "请输入备注内容");
			}
			break;

		default:
			break;
		}

	}

}
