/*
 * Handles the cancel button of the optional-update dialog: it closes the dialog, then initTitleBar
 * sends the user on to the guide or main page.
 */
package com.pridavik.bar.activity.welcome;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * WelcomeActivity.java 中的 handleUpdateInfo()方法 的变量cancelListener
 */
class CancelUpdateListener implements OnClickListener {

	final WelcomeActivity activity;

	CancelUpdateListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.initTitleBar();
	}

}
