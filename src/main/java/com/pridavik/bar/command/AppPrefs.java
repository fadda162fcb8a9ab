package com.pridavik.bar.command;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 账号、密码、登录状态与更新提示，保存在SharedPreferences中
 */
public class AppPrefs {
	private static final String PREFS_NAME = "bar_prefs";
	private static final String KEY_ACCOUNT = "user_account";
	private static final String KEY_PASSWORD = "user_password";
	private static final String KEY_LOGIN_ACCOUNT = "login_account";
	private static final String KEY_LOGIN_STATE = "login_state";
	private static final String KEY_UPDATE = "update_date";
	private static final String KEY_H5_SESSION = "h5_session";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void setUserAcct(Context context, String account) {
		put(context, KEY_ACCOUNT, account);
	}

	public static String getUserAcct(Context context) {
		return prefs(context).getString(KEY_ACCOUNT, "");
	}

	public static void setUserPwd(Context context, String password) {
		put(context, KEY_PASSWORD, password);
	}

	public static String getUserPwd(Context context) {
		return prefs(context).getString(KEY_PASSWORD, "");
	}

	// 登录页输入过的账号
	public static void saveLoginAccount(Context context, String account) {
		put(context, KEY_LOGIN_ACCOUNT, account);
	}

	public static void saveLoginState(Context context) {
		prefs(context).edit().putBoolean(KEY_LOGIN_STATE, true).commit();
	}

	// 记录已提示更新的日期
	public static void setUpdate(Context context, String date) {
		put(context, KEY_UPDATE, date);
	}

	public static String getUpdate(Context context) {
		return prefs(context).getString(KEY_UPDATE, "");
	}

	public static void clearH5Session(Context context) {
		prefs(context).edit().remove(KEY_H5_SESSION).commit();
	}
}
