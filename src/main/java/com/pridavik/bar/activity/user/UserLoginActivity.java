/*
 * Login screen that validates the account and password fields, saves the account and sends a
 * signed login request whose reply LoginHandler processes. LoginHandler reads username and
 * password back and writes command4 and userInfo, so those fields are package-private and are
 * filled before the request is sent. loginEmob starts the chat-server login with an
 * EmobLoginCallback. getAllViews seeds the chat contact list with two fixed entries, both in
 * memory and in the database.
 */
package com.pridavik.bar.activity.user;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppPrefs;
import com.pridavik.bar.db.UserDao;
import com.pridavik.bar.entity.UserInfo;
import com.pridavik.bar.entity.chat.User;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户登录
 * 
 */
public class UserLoginActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Application context set in onCreate; it is used for toasts, page starts, preferences and the
	 * request.
	 */
	Context context;
	private Resources resources;
	private Button loginButton;
	private EditText passwordEdit;
	private EditText phoneEdit;
	private TextView findPwdTv;
	private TextView regTv;
	private TextView fastLoginTv;
	private int loginAttempts = 0;
	private ZooApplication app;
	private InputMethodManager inputMethodManager;
	/**
	 * Sent as the typee parameter of the login request.
	 */
	private String userType = "0";
	/**
	 * Reply handler that reaches back into this activity's fields; the same instance is reused for
	 * each login request this screen sends.
	 */
	HttpHandler handler = new LoginHandler(this, this);
	/**
	 * Last login reply, written by LoginHandler.
	 */
	Command command4;
	UserInfo userInfo;
	/**
	 * Read from the edit fields at click time; LoginHandler saves both to preferences and reuses
	 * the password for chat.
	 */
	String username;
	String password;

	// 隐藏系统键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On each touch-down the soft keyboard is hidden if a focused view with a window token
		// exists; the event still goes on to the base class.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZooApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_user_login);
		context = getApplicationContext();
		resources = getResources();
		app = (ZooApplication) getApplication();
		// initTitleBar also looks up the form views and wires their click listeners, so it must
		// run after setContentView.
		initTitleBar();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		setReturnButtonVisible(true);
		setTitle2(resources.getString(R.string.user_login));
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		loginButton = (Button) findViewById(R.id.activity_user_login_login_btn);
		passwordEdit = (EditText) findViewById(R.id.activity_user_login_password_et);
		phoneEdit = (EditText) findViewById(R.id.activity_user_login_phone_et);

		findPwdTv = (TextView) findViewById(R.id.activity_user_login_findpwd_tv);
		fastLoginTv = (TextView) findViewById(R.id.activity_user_login_fastlogin_tv);
		regTv = (TextView) findViewById(R.id.reg_mycount);

		loginButton.setOnClickListener(this);
		regTv.setOnClickListener(this);
		findPwdTv.setOnClickListener(this);
	}

	private void initTitleViews() {
		// One millisecond read feeds both the stamp parameter and the signature, so the two always
		// match.
		long stamp = System.currentTimeMillis();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("typee", userType));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("stamp", stamp + ""));
		// The signature input order is stamp, username, password; for example, stamp 1000, user
		// "a" and password "b" sign {"1000", "a", "b"}.
		String secret = CommonUtil.generateSign(new String[] {
				stamp + "" , username, password});
		params.add(new BasicNameValuePair("secret", secret + ""));
		handler.setShow(true);
		RequestCommand.getInstance().requestUserLogin(context, this.handler,
				params);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen, and the key event is still passed to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 登录环信
	 * 
	 * @param username
	 * @param password
	 */
	protected void loginEmob(String username, String password) {
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(username, password,
				new EmobLoginCallback(this));
	}

	/**
	 * 保存到数据库
	 */
	void getAllViews() {
		// Raw map keyed by username, with a chat User as each value.
		Map users = new HashMap();
		// 添加user"申请与通知"
		User newFriends = new User();
		// item_new_friends and item_groups are fixed usernames whose nicknames come from string
		// resources.
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);

		users.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		users.put("item_groups", groupUser);

		// 存入内存
		ZooApplication.getInstance().setChatContacts(users);
		// 存入db
		UserDao userDao = new UserDao(UserLoginActivity.this);
		// The map values are copied into a list because saveContactList takes a List.
		List<User> userList = new ArrayList<User>(users.values());
		userDao.saveContactList(userList);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		// The register, fast-login and find-password ids each only open another page; both the
		// fast-login and find-password ids lead to FindPassWordActivity.
		case R.id.reg_mycount:
			startPageSimple(context, RegisterActivity.class);

			break;
		case R.id.activity_user_login_fastlogin_tv:
			startPageSimple(context, FindPassWordActivity.class);
			break;
		case R.id.activity_user_login_findpwd_tv:
			startPageSimple(context, FindPassWordActivity.class);
			break;
		case R.id.activity_user_login_login_btn:
			username = phoneEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// An empty account is checked first, then an empty password; each shows its own toast
			// and sends nothing.
			if (TextUtils.isEmpty(username)) {
				ToastUtils.show(context, resources.getString(R.string.t1008_null_regt_acct));
				break;
			} else if (TextUtils.isEmpty(password)) {
				ToastUtils.show(context, resources.getString(R.string.t1009_null_pwd));
				break;
			} else {
				// The account is saved before the request is sent, so it is kept even when the
				// login then fails.
				AppPrefs.saveLoginAccount(context, username);
				initTitleViews();
			}

			break;
		}
	}

}
