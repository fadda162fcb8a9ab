/*
 * Delayed startup task posted from WelcomeActivity.onStart: it runs the auto-login or routing
 * step, then starts UpdateLoctionService.
 */
package com.pridavik.bar.activity.welcome;

import android.content.Intent;

import com.pridavik.bar.service.UpdateLoctionService;

/**
 * WelcomeActivity.java 中 onStart() 里延时执行的任务
 */
class StartupRunnable implements Runnable {

	final WelcomeActivity activity;

	StartupRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initTitleViews();
		
		Intent serviceIntent = new Intent();//启动后台服务来请求定位
		serviceIntent.setClass(activity.context, UpdateLoctionService.class);
		activity.startService(serviceIntent);
	}

}
