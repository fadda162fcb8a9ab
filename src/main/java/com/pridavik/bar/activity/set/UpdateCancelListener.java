/*
 * Cancel button of the update dialog: dismisses the dialog in dialog2 and starts no download.
 */
package com.pridavik.bar.activity.set;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {

	final SettingActivity activity;

	UpdateCancelListener(SettingActivity ZooExperienceActivity) {
		this.activity = ZooExperienceActivity;
	}

	@Override
	public void onClick(View v) {

		this.activity.dialog2.dismiss();
	}

}
