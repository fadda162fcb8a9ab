package com.pridavik.bar.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridavik.bar.R;

/**
 * 确认对话框 (an Activity): shows "msg", with a title ("title") unless "titleIsCancel", and a cancel
 * button when "cancel". OK returns RESULT_OK with the "username" and "groupname" it was given.
 */
public class AlertDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		TextView titleView = (TextView) findViewById(R.id.dialog_title);
		TextView messageView = (TextView) findViewById(R.id.dialog_content);
		Button cancelButton = (Button) findViewById(R.id.dialog_leftbutton);
		Button okButton = (Button) findViewById(R.id.dialog_rightbutton);

		String title = getIntent().getStringExtra("title");
		if (getIntent().getBooleanExtra("titleIsCancel", false) || title == null) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		messageView.setText(getIntent().getStringExtra("msg"));
		cancelButton.setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
		AlertDialogClickListener listener = new AlertDialogClickListener(this);
		cancelButton.setOnClickListener(listener);
		okButton.setOnClickListener(listener);
	}

	void ok() {
		Intent data = new Intent();
		data.putExtra("username", getIntent().getStringExtra("username"));
		data.putExtra("groupname", getIntent().getStringExtra("groupname"));
		setResult(RESULT_OK, data);
		finish();
	}
}
