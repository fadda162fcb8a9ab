/*
 * Completes sign-out on the UI thread after the chat logout succeeds. It blanks the stored account
 * and password, opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the settings screen.
 */
package com.pridavik.bar.activity.set;

import android.content.Intent;

import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.command.AppPrefs;

class LogoutRunnable implements Runnable {

	final LogoutCallback callback;

	LogoutRunnable(LogoutCallback SettingActivity2LogoutCallback) {

		this.callback = SettingActivity2LogoutCallback;
	}

	@Override
	public void run() {

		AppPrefs.setUserAcct(this.callback.activity.activity, "");
		AppPrefs.setUserPwd(this.callback.activity.activity, "");

		this.callback.activity.startPageWithFlagsOnly(this.callback.activity.activity, MainActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.callback.activity.finish();

	}

}
