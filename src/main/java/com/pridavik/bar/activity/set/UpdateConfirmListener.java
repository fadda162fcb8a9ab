/*
 * Update button of the new-version dialog: starts UpdateAppService with the reply's link as the
 * "downloadUrl" extra, then dismisses the dialog held in dialog2.
 */
package com.pridavik.bar.activity.set;

import android.content.Intent;
import android.view.View;

import com.pridavik.bar.service.UpdateAppService;

class UpdateConfirmListener implements View.OnClickListener {

	final SettingActivity activity;

	private final String downloadUrl;

	UpdateConfirmListener(SettingActivity ZooExperienceActivity,
			final String downloadUrl) {
		this.activity = ZooExperienceActivity;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(View v) {

		Intent localIntent = new Intent(activity.activity,
				UpdateAppService.class);
		localIntent.putExtra("downloadUrl", downloadUrl);
		activity.activity.startService(localIntent);

		this.activity.dialog2.dismiss();
	}

}
