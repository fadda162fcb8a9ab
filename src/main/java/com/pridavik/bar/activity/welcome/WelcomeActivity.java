/*
 * Splash screen that clears the login state, records device and version data into CommandKeys
 * statics, and then runs the startup chain after a two-second delay. StartupRunnable calls
 * initTitleViews, which logs in with a saved account or routes on at once. WelcomeHttpHandler gets
 * the login reply and calls checkUpdate, and the update reply goes on to handleUpdateInfo. The
 * chain ends in initTitleBar, called directly or from an update dialog's buttons, which opens the
 * guide or main page and finishes this activity.
 */
package com.pridavik.bar.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View.OnClickListener;

import com.easemob.chat.EMChatManager;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.connection.ChatManager;
import com.pridavik.bar.command.AppConstants;
import com.pridavik.bar.command.AppPrefs;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.db.UserDao;
import com.pridavik.bar.entity.UpdateApp;
import com.pridavik.bar.entity.UpdateAppInfo;
import com.pridavik.bar.entity.chat.User;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.DateUtils;
import com.pridavik.bar.utils.LogUtils;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.view.dialog.MyAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity{
	private String logTag = "WelcomeActivity";
	Context context;
	String username,password;
	HttpHandler handler = new WelcomeHttpHandler(this,this);
	private MyAlertDialog progressDialog3;
	private StartupRunnable startupRunnable;
	/**
	 * Set by initTitleViews. It stays false if the activity stops before the delay runs out, so
	 * the next onStart posts the task again.
	 */
	private boolean startupRan;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		context = this;
		
		// Clears any chat and app session left from an earlier run before a new auto-login.
		ChatManager.getInstance().setLoggedIn(false);

		ZooApplication.getInstance().logout(null);
		
		setTopBarVisible(false);
		
		getAllViews();
		collectDeviceInfo();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		if (!startupRan) {
			startupRunnable = new StartupRunnable(this);
			// For example, leaving the app one second in cancels the task in onStop, and coming
			// back starts the full two-second wait again.
			handler.postDelayed(startupRunnable, 2000);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		if (startupRunnable != null) {
			// Cancels a task that is still pending, so routing does not fire while the activity is
			// in the background.
			handler.removeCallbacks(startupRunnable);
			startupRunnable = null;
		}
	}

	/**
	 * 跳转到引导页或主页
	 */
	final void initTitleBar() {
		// The "flag" entry in the private "ZOO" preferences defaults to "true", so the guide shows
		// on the first run.
		SharedPreferences sp = getSharedPreferences("ZOO", MODE_PRIVATE);
		String flag = sp.getString("flag", "true");
		String channel = StringUtils.trimNullToEmpty(CommonUtil.getMetaData(context, "UMENG_CHANNEL"));
		
		// Builds whose UMENG_CHANNEL meta-data is "xiaomi" never show the guide and go straight to
		// the main page.
		if ("true".equals(flag) && !channel.equals("xiaomi")) {// 第一次运行应用程序
			AppConstants.isNetworkEnabled = true;
			// 将标志位置位为false
			startPageWithFlagsOnly(context, NoviceHelpActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Editor editor = sp.edit();
			// The flag is written before finish so that later launches skip the guide; commit
			// writes it synchronously.
			editor.putString("flag", "false");
			editor.commit();
			finish();
		} else {
			startPageWithFlagsOnly(context, MainActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (progressDialog3 != null) {
			progressDialog3.dismiss();
		}
		 // 关闭dialog
		dismissDialog();
	}
	
	final void initTitleViews(){
		// Set first so that a later onStart does not post the delayed task again.
		startupRan = true;
		// 有保存的账号则自动登录
		username = AppPrefs.getUserAcct(context);
		password = AppPrefs.getUserPwd(context);
		// With no saved account the login request is skipped and routing happens at once.
		if (StringUtils2.isNotEmpty(username)) {
			long timestamp = System.currentTimeMillis();
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("password", password));
			params.add(new BasicNameValuePair("typee", "0"));
			params.add(new BasicNameValuePair("username", username));
			params.add(new BasicNameValuePair("stamp", timestamp+""));					
			// The signature covers the same timestamp string sent as "stamp", plus the account and
			// password, so both come from one currentTimeMillis value.
			params.add(new BasicNameValuePair("secret", CommonUtil.generateSign(new String[] {timestamp+"",username,password})+""));
			
			handler.setShow(true);
			RequestCommand.getInstance().requestUserLogin(context,handler, params);
		}else{
			initTitleBar();
		}
		
	}
	
	private void getAllViews() {
		MobclickAgent.updateOnlineConfig(context);  
		MobclickAgent.openActivityDurationTrack(false);//禁止默认的页面统计方式
		MobclickAgent.setDebugMode(true);	
	}
	
	private void collectDeviceInfo() {
		CommandKeys.deviceModel = android.os.Build.MODEL;
		CommandKeys.deviceManufacturer = android.os.Build.MANUFACTURER;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		CommandKeys.screenWidth = dm.widthPixels;
		CommandKeys.screenHeight = dm.heightPixels;
		CommandKeys.screenDensity = dm.density;
		
		LogUtils.debug(logTag, "Constant.SCREEN_WIDTH:" + CommandKeys.screenWidth + ",Constant.SCREEN_HEIGHT:" + CommandKeys.screenHeight + ",Constant.SCREEN_DENSITY:" + CommandKeys.screenDensity);
		PackageManager pm = context.getPackageManager();

		PackageInfo pi;
		try {
			// If the package lookup fails, the stack trace is printed and the version and SDK
			// fields keep their earlier values.
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			CommandKeys.versionCode = pi.versionCode;
			CommandKeys.versionName = pi.versionName;
			CommandKeys.sdkVersion = android.os.Build.VERSION.SDK_INT;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	protected void loginIm(String currentUsername, String currentPassword) {
		EMChatManager.getInstance().login(currentUsername, currentPassword, new ChatLoginCallback(this));
	}

	void initContacts(){
		// Seeds the contacts with two fixed entries for the notice row and the group-chat row,
		// each keyed by its username. The same map is kept in the application and written to the
		// database through UserDao.
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		newFriends.setNick(getResources().getString(R.string.Application_and_notify));
		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);		
		ZooApplication.getInstance().setChatContacts(userlist);
		UserDao dao = new UserDao(this);
		ArrayList<User> allList = new ArrayList<User>(userlist.values());
		dao.saveContactList(allList);
	}
	
	//检查更新
	final void checkUpdate() {
		handler.setShow(true);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("typee", "2"));
		RequestCommand.getInstance().requestUpdateApp(context, handler,params);
	}
	
	protected void handleUpdateInfo(UpdateAppInfo appInfo){
		//刚进应用，如果有弹出对话框，就没必要跳转了
		UpdateApp clientInfo = appInfo != null ? appInfo.getClientInfo() : null;
		boolean hasNoAlert = true;
		if(clientInfo!=null){
			double currentVersion = CommandKeys.versionCode;
			double newVsersion = StringUtils.parseDoubleOrZero(clientInfo.getBuildNumber());
			// Both numbers pass through double into BigDecimal. For example, versionCode 12
			// against build number "13" compares as -1, so an update is offered; "12", or a higher
			// version code, gives no dialog.
			BigDecimal currentVersion1= new BigDecimal(currentVersion);  
			BigDecimal newVsersion2= new BigDecimal(newVsersion);  
			LogUtils.debug(logTag, "currentVersion.compareTo(newVsersion):"+currentVersion1.compareTo(newVsersion2));
			// needUpdate 0 marks an optional update, offered at most once a day; 1 marks a forced
			// one, shown on every launch. Any other value, such as a newer build with needUpdate
			// 2, shows nothing and routes on.
			if (currentVersion1.compareTo(newVsersion2)<0 && StringUtils.toIntOrZero(clientInfo.getNeedUpdate()) == 0) {
				//已提示过则不再提示
				if(!TextUtils.isEmpty(AppPrefs.getUpdate(context)) && AppPrefs.getUpdate(context).equals(DateUtils.formatNow(DateUtils.DATE_PATTERN))){
					initTitleBar();
					return;
				}
				// Stored before the dialog shows, so closing and reopening the app on the same day
				// does not ask again.
				AppPrefs.setUpdate(context, DateUtils.formatNow(DateUtils.DATE_PATTERN));
				hasNoAlert = false;
				String downloadUrl = clientInfo.getLinkUrl();
				OnClickListener confirmListener = new UpdateConfirmListener(this, downloadUrl);
				OnClickListener cancelListener = new CancelUpdateListener(this);
				dismissDialog();
				showDialog(this, context.getString(R.string.hint), context.getString(R.string.find_new_version), confirmListener, cancelListener);
			} else if (currentVersion1.compareTo(newVsersion2)<0 && StringUtils.toIntOrZero(clientInfo.getNeedUpdate()) == 1) {
				hasNoAlert = false;
				String downloadUrl = clientInfo.getLinkUrl();
				OnClickListener confirmListener = new ForcedUpdateListener(this, downloadUrl);
				OnClickListener cancelListener = new ForcedCancelListener(this);
				dismissDialog();
				showDialogWithButtons(this, context.getString(R.string.hint), context.getString(R.string.update_forced_hint), context.getString(R.string.update_now), context.getString(R.string.close), confirmListener, cancelListener);
			}
		}
		
		// When a dialog is shown, routing waits for one of its buttons, whose listener calls
		// initTitleBar.
		if(hasNoAlert){
			initTitleBar();
		}
	}

}
