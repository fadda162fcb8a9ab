/*
 * Receives the welcome screen's HTTP replies and moves its startup chain forward. A login reply
 * ends in checkUpdate whether it succeeds or fails. On success it first stores the user, the saved
 * credentials and the chat credentials, and starts the chat login. An update reply goes to
 * handleUpdateInfo. If the update request failed or returned no data, the reply goes straight to
 * initTitleBar instead, and a connection error also routes on.
 */
package com.pridavik.bar.activity.welcome;

import android.content.Context;
import android.os.Message;

import com.pridavik.bar.R;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppPrefs;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.UpdateAppInfo;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.entity.UserInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpConnectionUtils;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;

/**
 * WelcomeActivity.java 中的 handler 变量
 */
class WelcomeHttpHandler extends HttpHandler {

	final WelcomeActivity activity;

	WelcomeHttpHandler(WelcomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void succeed(Object object) {
		// The reply is stored on the activity's command field and read from there for the rest of
		// the method.
		activity.command = (Command) object;

		if (activity.command != null) {

			if (activity.command._cmdKey == CommandKeys.CMD_LOGIN) {
				// _isSuccess values 1 and -2 both count as success here. Any other value shows the
				// failure toast with the server's message appended.
				if (activity.command._isSuccess != 1 && activity.command._isSuccess != -2) {
					String str1 = activity.context.getString(R.string.auto_login_fail);
					String error = StringUtils.trimNullToEmpty((String)activity.command._resData);
					ToastUtils.show(activity.context,str1+error);
					activity.checkUpdate();
					return;
				}
				Object resObj = activity.command._resData;
				if (resObj == null) {
					String str1 = activity.context.getString(R.string.auto_login_fail);
					String error = StringUtils.trimNullToEmpty((String)activity.command._resData);
					ToastUtils.show(activity.context,str1+error);
					activity.checkUpdate();
					return;
				}
				UserInfo usrInfo = (UserInfo) resObj;
				if (usrInfo.getMember() != null) {
					User currentUser = usrInfo.getMember();
					// The saved password is attached to the server's user record, and the same
					// password is reused for the chat login.
					currentUser.setUserPwd(activity.password);
					ZooApplication.getInstance().setCurrentUser(currentUser);
					AppPrefs.setUserAcct(activity.getApplicationContext(), activity.username);
					AppPrefs.setUserPwd(activity.getApplicationContext(), activity.password);
					AppPrefs.clearH5Session(activity.getApplicationContext());
					// The chat login uses the user's id as its username; checkUpdate below runs
					// without waiting for that login.
					activity.loginIm(currentUser.getId(), activity.password);
					ZooApplication.getInstance().setChatUsername(currentUser.getId());
					//保存上次环信用户名、密码
					ZooApplication.getInstance().setChatPassword(activity.password);
					activity.checkUpdate();
				} else {
					ToastUtils.show(activity.context, activity.context.getString(R.string.auto_login_fail));
					activity.checkUpdate();
				}
			}
			if(activity.command._cmdKey == CommandKeys.CMD_UPDATE_APP){
				// A failed update check is not shown to the user; the code just routes on.
				if (activity.command._isSuccess != 1 && activity.command._isSuccess != -2) {
					activity.initTitleBar();
					return;
				}
				Object resObj = activity.command._resData;
				if(resObj==null){
					ToastUtils.showError(activity.context, activity.context.getString(R.string.target_error));
					activity.initTitleBar();
					return;
				}
				UpdateAppInfo appInfo = (UpdateAppInfo) resObj;
				if(appInfo != null){
					activity.handleUpdateInfo(appInfo);
				}
			}

			// Reached only when no branch above returned early.
			super.succeed(object);
		}
	}

	@Override
	protected void otherHandleMessage(Message msg) {
		// 请求失败（连不上或服务器出错）也离开欢迎页
		if (msg.what == HttpConnectionUtils.DID_ERROR) {
			activity.initTitleBar();
		}
	}
}
