/*
 * Handles the close button of the forced-update dialog: it closes the dialog, routes on through
 * initTitleBar and finishes the welcome activity without starting any update.
 */
package com.pridavik.bar.activity.welcome;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * WelcomeActivity.java 中的 handleUpdateInfo()方法 的 变量cancelListener ----> 即 （立即更新和关闭）那个关闭
 */
class ForcedCancelListener implements OnClickListener {

	final WelcomeActivity activity;

	ForcedCancelListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.initTitleBar();
		activity.finish();
	}

}
