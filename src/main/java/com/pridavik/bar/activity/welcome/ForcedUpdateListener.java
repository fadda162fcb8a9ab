/*
 * Handles the update-now button of the forced-update dialog: it starts UpdateAppService with the
 * download link, then closes the dialog, routes on and finishes the welcome activity.
 */
package com.pridavik.bar.activity.welcome;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pridavik.bar.service.UpdateAppService;

/**
 * WelcomeActivity.java 中的 handleUpdateInfo()方法 的 变量confirmListener ---> 即 （立即更新和关闭）那个
 */
class ForcedUpdateListener implements OnClickListener {

	final WelcomeActivity activity;
	private final String url;
	
	ForcedUpdateListener(WelcomeActivity activity,String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent updateIntent = new Intent(activity.context, UpdateAppService.class);
		// The link is the one handleUpdateInfo read from the server's update info.
		updateIntent.putExtra("downloadUrl",url);
		activity.startService(updateIntent);
		activity.dismissDialog();
		activity.initTitleBar();
		activity.finish();
	}

}
