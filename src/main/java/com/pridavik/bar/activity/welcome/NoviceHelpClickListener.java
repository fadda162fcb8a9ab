/*
 * Go-button handler for the guide: it opens MainActivity while AppConstants.isNetworkEnabled is
 * set and finishes the guide either way.
 */
package com.pridavik.bar.activity.welcome;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.command.AppConstants;

/**
 * NoviceHelpActivity.java 中的 goClickListener 变量
 */
class NoviceHelpClickListener implements OnClickListener {

	final NoviceHelpActivity activity;

	NoviceHelpClickListener(NoviceHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppConstants.isNetworkEnabled) {
			// If a MainActivity is already in the task, the activities above it are closed.
			activity.startPageWithFlagsOnly(activity,MainActivity.class,( Intent.FLAG_ACTIVITY_CLEAR_TOP));
			
			activity.finish();
		} else {
			activity.finish();
		}
	}

}
