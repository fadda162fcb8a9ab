package com.pridavik.bar.activity;

import android.content.Intent;

import com.pridavik.bar.reciver.EventManager;
import com.pridavik.bar.service.UpdateLoctionService;

class LocationServiceStarter implements EventManager.EventCallback {
	final MainActivity activity;
	
	LocationServiceStarter(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onEvent(Intent intent) {
		Intent newIntent = activity.getIntent();
		newIntent.setClass(MainActivity.appContext, UpdateLoctionService.class);
		activity.startService(newIntent);
	}
}
