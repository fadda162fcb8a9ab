package com.pridavik.bar.chat;

import com.pridavik.bar.R;
import com.pridavik.bar.chat.model.HXMessageManager;

/**
 * New-message notifications with the app's icon and name.
 */
class BarMessageManager extends HXMessageManager {

	final BarHXSDKHelper helper;

	BarMessageManager(BarHXSDKHelper helper) {
		this.helper = helper;
	}

	@Override
	protected int getSmallIcon() {
		return R.drawable.ic_launcher;
	}

	@Override
	protected String getTitle() {
		return helper.appContext.getString(R.string.app_name);
	}
}
