/*
 * Runs when the chat-server login fails. It logs the app user out through ZooApplication and shows
 * a long toast with the login-failure string; the callback's activity is used only for its
 * application context.
 */
package com.pridavik.bar.activity.user;

import android.widget.Toast;

import com.pridavik.bar.R;
import com.pridavik.bar.application.ZooApplication;

/**
 * 登录失败
 * 
 */
class LoginFailureRunnable implements Runnable {
	
	final EmobLoginCallback loginCallback;

	LoginFailureRunnable(EmobLoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void run() {
		ZooApplication.getInstance().logout(null);
		Toast.makeText(loginCallback.activity.getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
	}
	
}
