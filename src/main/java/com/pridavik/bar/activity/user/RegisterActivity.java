/*
 * Registers a new account by phone number. The get-code button validates the phone, starts a
 * 60-second countdown on itself and requests a verification code. The register button runs a chain
 * of input checks and then sends the registration request. All requests share httpHandler, which
 * is built with this activity. register stores the credentials that initTitleViews later sends as
 * a login request, and loginEmob signs in to the chat SDK. The countdown timer is static, so it
 * lives until onDestroy cancels it.
 */
package com.pridavik.bar.activity.user;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.db.UserDao;
import com.pridavik.bar.entity.CodeInfo;
import com.pridavik.bar.entity.chat.User;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity extends BaseActivity  implements View.OnClickListener{
	public static final int REQUEST_CODE = 8808;
	/**
	 * In seconds; multiplied by 1000 this gives the 60000 ms the timer takes, with ticks every
	 * 1000 ms.
	 */
	private static final int CODE_COUNTDOWN_SECONDS = 60;
	private Resources resources;
	private EditText phoneEdit, passwordEdit,codeEdit;
	private ZooApplication application;
	Context context;
	private TextView agreeTextView;
	private CheckBox agreeCheckBox;
	private Button registerButton, getCodeButton;
	/**
	 * Static, so one timer is shared by every instance of this screen; each get-code tap replaces
	 * it, and onDestroy cancels the current one.
	 */
	private static SendCodeTimer sendCodeTimer;
	/**
	 * Phone number the last code was requested for; submitRegister rejects the code when the
	 * submitted phone differs from it.
	 */
	private String sentPhone;
	Command command3;
	/**
	 * Sent with the login request; register takes a parameter of the same name, which shadows this
	 * field, and submitRegister passes "1" to it.
	 */
	private String userType="0";
	private String phoneNumber, verifyCode, password;
	private boolean pendingFlag = false;		
	/**
	 * One handler serves the code, register and login requests, and each request calls
	 * setShow(true) on it first.
	 */
	HttpHandler httpHandler = new RegisterHttpHandler(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZooApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_register);
		application = (ZooApplication) getApplication();
		context = getApplicationContext();
		resources = getResources();
		initTitleBar();
	}
	
	private void initTitleBar() {
		setTitle2(resources.getString(R.string.user_register));
		setReturnButtonVisible(true);
		agreeTextView = (TextView) findViewById(R.id.activity_register_user_agree_tv);
		agreeCheckBox = (CheckBox) findViewById(R.id.activity_register_submit_check_tv);
		registerButton = (Button) findViewById(R.id.activity_register_register_btn);
		phoneEdit = (EditText) findViewById(R.id.user_phone_number_txt);
		passwordEdit = (EditText) findViewById(R.id.regist_password_edit);
		codeEdit = (EditText) findViewById(R.id.phone_code_edit);
		getCodeButton = (Button) findViewById(R.id.get_code_btn);

		registerButton.setOnClickListener(this);
		agreeTextView.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	/**
	 * submitRegister requires this to be non-null with a non-blank rand equal to the typed code,
	 * then clears it, so one matched code allows one register call.
	 */
	CodeInfo codeInfo;
	private void requestCode(String phone){
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("typee", "1"));
		httpHandler.setShow(true);
		RequestCommand.getInstance().requestUserCode(
				context, httpHandler, params);
	}
	
	String registeredPassword;
	String registeredUsername;
	/**
	 * Sends a login request with the credentials stored by register, a timestamp, and a secret
	 * from CommonUtil.generateSign over timestamp, username and password in that order; one
	 * currentTimeMillis value feeds both the stamp field and the signature.
	 */
	final void initTitleViews(){
		long stamp = System.currentTimeMillis();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("password", registeredPassword));
		params.add(new BasicNameValuePair("typee", userType));
		params.add(new BasicNameValuePair("username", registeredUsername));
		params.add(new BasicNameValuePair("stamp", stamp+""));
		params.add(new BasicNameValuePair("secret", CommonUtil.generateSign(new String[]{stamp+"", registeredUsername, registeredPassword})+""));
		httpHandler.setShow(true);
		RequestCommand.getInstance().requestUserLogin(context, httpHandler,params);
	}
	
	protected void loginEmob(final String lName, final String lPassword) {
		EMChatManager.getInstance().login(lName, lPassword, new LoginCallback(this,lName,lPassword));
	}

    /**
     * Builds two fixed entries keyed "item_new_friends" and "item_groups" with localized
     * nicknames, puts the map in the application's chat-contact cache, then writes the same users
     * to the database.
     */
    void getAllViews() {
		Map<String, User> usersMap = new HashMap<String, User>();
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);

		usersMap.put("item_new_friends", newFriends);
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		usersMap.put("item_groups", groupUser);

		// 存入内存
		ZooApplication.getInstance().setChatContacts(usersMap);
		// 存入db
		UserDao dao = new UserDao(RegisterActivity.this);
		List<User> users = new ArrayList<User>(usersMap.values());
		dao.saveContactList(users);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_code_btn:
			phoneNumber = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtils.showToast(context,
						context.getString(R.string.t1014_null_phone_num));
			} else {
				if (StringUtils.isPhoneNumber(phoneNumber)) {
					getCodeButton.setText(context
							.getString(R.string.sending));
					// The button is passed as both the button and the text view, so onFinish sets
					// both labels on one view and send_code, set last, is the one that stays.
					sendCodeTimer = new SendCodeTimer(getCodeButton,
							getCodeButton, CODE_COUNTDOWN_SECONDS * 1000,
							1000);
					sendCodeTimer.start();
					codeEdit.requestFocus();
					// Recorded before the request so submitRegister can tie the code to this
					// number.
					sentPhone = phoneNumber;
					requestCode(phoneNumber);
				} else {
					ToastUtils.showToast(context,
							context.getString(R.string.t1010_error_phone));
				}
			}
			break;
		case R.id.activity_register_register_btn:
			submitRegister();
			break;
		default:
			break;
		}
	}

	/**
	 * 注册
	 * */
	private void submitRegister() {
		// Checks stop at the first failure with one toast, in this order: empty phone, phone
		// format, empty code, empty password, password rule, no code info or changed phone, wrong
		// code; register is called only when all of them pass.
		password = passwordEdit.getText().toString();
		phoneNumber = phoneEdit.getText().toString(); 
		verifyCode = codeEdit.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtils.showToast(context,
					context.getString(R.string.t1014_null_phone_num));
		}else if (!StringUtils.isPhoneNumber(phoneNumber)) {
			ToastUtils.showToast(context,
					context.getString(R.string.t1010_error_phone));
		}else if (TextUtils.isEmpty(verifyCode)) {
			ToastUtils.showToast(context, context.getString(R.string.input_code));
		}else if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(
					context,
					context.getString(R.string.t1009_null_pwd));
		} else if (!StringUtils2.isValidPassword(password)) {
			ToastUtils.showToast(context,
					context.getString(R.string.t1006_error_pwd));
		} else if (codeInfo == null || StringUtils2.isBlank(codeInfo.getRand()) || !sentPhone.equals(phoneNumber)){
			ToastUtils.showToast(context,
					context.getString(R.string.t1014_error_verify_code));
		}else if (!codeInfo.getRand().equals(verifyCode)) {
			ToastUtils.showToast(context,
					context.getString(R.string.t1014_error_verify_code));
		} else {
			codeInfo = null;
			register(password,"1",phoneNumber,verifyCode);
		}
	}

	private void register(final String registPassword,final String userType,final String registPhone,final String verifyCode2) {
		// Stored before the agreement check, so they are set even when no request is sent;
		// initTitleViews reads them.
		registeredUsername = registPhone;
		registeredPassword = registPassword;
		if(!agreeCheckBox.isChecked()){
			Toast.makeText(getApplicationContext(), context.getString(R.string.register_see_agreement), Toast.LENGTH_SHORT).show();
		}else{
			long stamp = System.currentTimeMillis();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("password", registPassword));
			params.add(new BasicNameValuePair("typee", userType));
			params.add(new BasicNameValuePair("username", registPhone));
			params.add(new BasicNameValuePair("stamp", stamp+""));
			params.add(new BasicNameValuePair("secret", CommonUtil.generateSign(new String[]{stamp+"", registPhone, registPassword})+""));
			httpHandler.setShow(true);
			RequestCommand.getInstance().requestUserRegister(
					context, httpHandler, params);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stops the timer's callbacks from updating this screen's button after it is destroyed.
		if (sendCodeTimer != null) {
			sendCodeTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 定时器类
	 */
	public class SendCodeTimer extends CountDownTimer {
		TextView sendCodeTextView;
		Button sendCodeButton;

		/**
		 * Counts down while keeping the button unclickable and showing the seconds left; on finish
		 * it makes the button clickable and restores its label, plus the text view's label when
		 * one was given.
		 */
		public SendCodeTimer(Button sendCodeButton, TextView sendCodeTextView,
				long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.sendCodeButton = sendCodeButton;
			this.sendCodeTextView = sendCodeTextView;
		}

		public SendCodeTimer(Button sendCodeButton,
				long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.sendCodeButton = sendCodeButton;
		}

		@Override
		public void onFinish() {
			sendCodeButton.setClickable(true);
			sendCodeButton.setText(context
					.getString(R.string.register_send_code));
			if (sendCodeTextView != null) {
				sendCodeTextView
						.setText(context.getString(R.string.send_code));
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 42300 ms left shows as 42.
			long leftTime = millisUntilFinished / 1000;
			sendCodeButton.setClickable(false);
			sendCodeButton.setText(context.getString(R.string.sending) + leftTime
					+ context.getString(R.string.seconds));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the soft keyboard on a press that no view consumed, when a focused view has a
		// window token; super still runs, so normal touch handling is kept.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {// 判断是否是press事件

			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {

				CommonUtil.hideSoftInputAlways(this);
			}
		}

		return super.onTouchEvent(event);
	}

}
