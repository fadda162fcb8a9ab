/*
 * Runs after a failed chat-service login: it logs the app user out and shows a long failure toast,
 * taking the context from the callback's activity field.
 */
package com.pridavik.bar.activity.welcome;

import android.widget.Toast;

import com.pridavik.bar.R;
import com.pridavik.bar.application.ZooApplication;

/**
 * 环信登录失败后退出登录并提示
 */
class LoginFailureRunnable implements Runnable {

	final ChatLoginCallback activity;

	LoginFailureRunnable(ChatLoginCallback activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ZooApplication.getInstance().logout(null);
		Toast.makeText(activity.activity.getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
	}

}
