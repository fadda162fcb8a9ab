/*
 * Runs a password reset by phone. The next button checks the phone number, stores it as account,
 * and requests an SMS code. The get-code button starts a 60-second countdown on itself and
 * requests a code again for that stored account. The update button checks the code and both
 * password entries against codeInfo, which this class only reads and clears. It then sends the new
 * password with a timestamp and signature through getAllViews. The flow depends on the next button
 * running first, because account and requestedAccount are set only there.
 */
package com.pridavik.bar.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.entity.CodeInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FindPassWordActivity extends BaseActivity implements
		View.OnClickListener {
	private InputMethodManager inputMethodManager;
	private String smsCode, newPassword, confirmPassword, requestedAccount,
			account;
	private EditText smsCodeEdit, newPassEdit, passAgainEdit;
	/**
	 * This field is static, so all instances share it. onDestroy cancels it and sets it to null so
	 * the countdown stops with the screen.
	 */
	static SendCodeTimer sendCodeTimer;
	CodeInfo codeInfo;
	EditText accountEdit;
	LinearLayout inputLayout, submitLayout;
	private Button nextButton2, updatePassButton, cancelButton;
	Button getCodeButton;
	/**
	 * When inputShowing is true, the return button finishes the screen. When it is false, the
	 * return button shows inputLayout again instead.
	 */
	boolean inputShowing = true, sendingEnabled = true;
	Command command2;
	HttpHandler httpHandler = new FindPassWordHandler(this, this);
	/**
	 * Multiplied by 1000 at the click, this gives a 60000 ms countdown with 1000 ms ticks.
	 */
	private static final int SEND_CODE_SECONDS = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZooApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_user_find_password);
		initTitleViews();
	}

	/**
	 * initTitleViews
	 */
	private void initTitleViews() {
		setReturnButtonVisible(true);
		setReturnClickListener(this);
		setTitle2(activity.getString(R.string.find_password)); 

		nextButton2 = (Button) findViewById(R.id.activity_user_find_password_next_btn);
		updatePassButton = (Button) findViewById(R.id.activity_user_find_password_update_pass_btn);
		inputLayout = (LinearLayout) findViewById(R.id.activity_user_find_password_input_ll);
		submitLayout = (LinearLayout) findViewById(R.id.activity_user_find_password_submit_ll);
		accountEdit = (EditText) findViewById(R.id.activity_user_find_password_account_et);

		// buttons
		getCodeButton = (Button) findViewById(R.id.activity_user_find_password_get_code_btn);

		// edits
		smsCodeEdit = (EditText) findViewById(R.id.activity_user_find_password_sms_code_et);
		newPassEdit = (EditText) findViewById(R.id.activity_user_find_password_new_pass_et);
		passAgainEdit = (EditText) findViewById(R.id.activity_user_find_password_pass_again_et);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		nextButton2.setOnClickListener(this);
		updatePassButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	/**
	 * requestVerifyCode
	 */
	private void requestVerifyCode(String userName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", userName));
		// The "typee" value is sent as written: "2" here, "1" in the update request.
		params.add(new BasicNameValuePair("typee", "2"));
		httpHandler.setShow(true);
		RequestCommand.getInstance().requestUserCode(activity, httpHandler,
				params);
	}

	/**
	 * getAllViews
	 */
	private void getAllViews() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The same stamp string is sent as a parameter and signed as the first element, followed
		// by account and newPassword in that order.
		long stamp = System.currentTimeMillis();
		params.add(new BasicNameValuePair("username", account));
		params.add(new BasicNameValuePair("typee", "1"));
		params.add(new BasicNameValuePair("password", newPassword));
		params.add(new BasicNameValuePair("stamp", "" + stamp));
		params.add(new BasicNameValuePair("secret", CommonUtil
				.generateSign(new String[] { "" + stamp, account, newPassword })));
		httpHandler.setShow(true);
		RequestCommand.getInstance().requestUserUpdatePwd(activity,
				httpHandler, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_user_find_password_get_code_btn:
			// getCodeButton is passed as both the button and the text view, so onFinish sets its
			// text twice and the send_code string is the one left showing.
			sendCodeTimer = new SendCodeTimer(getCodeButton, getCodeButton,
					SEND_CODE_SECONDS * 1000, 1000);
			sendCodeTimer.start();
			accountEdit.requestFocus();
			// Sends the account captured by the last next press, not the current text of
			// accountEdit.
			requestVerifyCode(account);
			break;

		case R.id.activity_user_find_password_next_btn:
			// account is assigned before it is validated, so a rejected number still replaces it
			// while requestedAccount keeps the last accepted one.
			account = accountEdit.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				ToastUtils.showToast(activity,
						activity.getString(R.string.t1014_null_phone_num));
				return;
			}

			if (!StringUtils.isPhoneNumber(account)) {
				ToastUtils.showToast(activity,
						activity.getString(R.string.phone_regt_acct_info));
				return;
			}
			// Records the number the code was requested for; the update step refuses to proceed if
			// account differs from it.
			requestedAccount = account;
			requestVerifyCode(account);
			break;

		case R.id.activity_user_find_password_update_pass_btn:
			smsCode = smsCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(smsCode)) {
				ToastUtils.showToast(activity,
						activity.getString(R.string.input_code));
				return;
			}
			newPassword = newPassEdit.getText().toString().trim();
			if (TextUtils.isEmpty(newPassword)) {
				ToastUtils.showToast(activity,
						activity.getString(R.string.input_password));
				return;
			}
			confirmPassword = passAgainEdit.getText().toString().trim();
			if (TextUtils.isEmpty(confirmPassword)) {
				ToastUtils.showToast(activity,
						activity.getString(R.string.input_again_new_password));
				return;
			}

			// The confirmation is validated before the new password, so an invalid confirmation is
			// reported first.
			if (!StringUtils2.isValidPassword(confirmPassword)) {
				ToastUtils.showToast(activity,
						activity.getString(R.string.register_pwd_info));
				return;
			}
			if (!StringUtils2.isValidPassword(newPassword)) {
				ToastUtils.showToast(activity,
						activity.getString(R.string.register_pwd_info));
				return;
			}

			if (!newPassword.equals(confirmPassword)) {
				ToastUtils.showToast(activity,
						activity.getString(R.string.t1013_error_pwd));
				return;
			}
			// Refuses when no code data has been received, when the received code is blank, or
			// when a later next press changed account to a number that failed validation.
			if (codeInfo == null || StringUtils2.isBlank(codeInfo.getRand())
					|| !requestedAccount.equals(account)) {
				ToastUtils.showError(activity,
						activity.getString(R.string.t1014_error_verify_code));
				return;
			}
			if (!codeInfo.getRand().equals(smsCode)) {
				ToastUtils.showError(activity,
						activity.getString(R.string.t1014_error_verify_code));
				return;
			}
			// Clearing codeInfo means each received code can be used once; a second update needs a
			// fresh code.
			codeInfo = null;
			getAllViews();
			break;

		case R.id.nav_top_return_btn:
			if (inputShowing)
				finish();
			else {
				inputLayout.setVisibility(View.VISIBLE);
				submitLayout.setVisibility(View.GONE);
				inputShowing = true;
			}
			break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that no view consumed hides the soft keyboard of the focused view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * SendCodeTimer
	 * 
	 * 
	 */
	public class SendCodeTimer extends CountDownTimer {
		Button button;
		TextView textView;

		public SendCodeTimer(Button button, TextView textView,
				long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.button = button;
			this.textView = textView;
		}

		public SendCodeTimer(Button button, long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.button = button;
		}

		@Override
		public void onFinish() {
			// Re-enables the button when the countdown ends, since onTick disables it on every
			// tick.
			button.setClickable(true);
			sendingEnabled = true;
			button.setText(activity.getString(R.string.register_send_code));
			if (textView != null)
				textView.setText(activity.getString(R.string.send_code));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates; for example, 59500 ms left shows as 59.
			long millis = millisUntilFinished / 1000;
			button.setClickable(false);
			sendingEnabled = false;
			button.setText(activity.getString(R.string.sending) + millis
					+ activity.getString(R.string.seconds));
		}
	}

	@Override
	protected void onDestroy() {
		if (sendCodeTimer != null) {
			sendCodeTimer.cancel();
			sendCodeTimer = null;
		}
		super.onDestroy();
	}
}
