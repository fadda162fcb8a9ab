package com.pridavik.bar.chat.activity;

import android.view.View;

/**
 * OK confirms; cancel closes the dialog with no result.
 */
class AlertDialogClickListener implements View.OnClickListener {

	final AlertDialog dialog;

	AlertDialogClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.pridavik.bar.R.id.dialog_rightbutton) {
			dialog.ok();
		} else {
			dialog.finish();
		}
	}
}
