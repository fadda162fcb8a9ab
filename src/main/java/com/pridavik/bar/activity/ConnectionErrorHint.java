package com.pridavik.bar.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pridavik.bar.R;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppPrefs;

class ConnectionErrorHint implements Runnable {
	final MainActivity.ConnectionListener activity;
	private final int errorCode;
	private final String message;
	
	ConnectionErrorHint(MainActivity.ConnectionListener activity, int errorCode, String message) {
		super();
		this.activity = activity;
		this.errorCode = errorCode;
		this.message = message;
	}

	@Override
	public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("index", activity.mainActivity.currentIndex+"");
		if (errorCode == -1023) {
			ZooApplication.getInstance().logout(null);
			AppPrefs
					.setUserAcct(
							MainActivity.appContext,
							"");
			AppPrefs
					.setUserPwd(
							MainActivity.appContext,
							"");
			Intent myIntent = new Intent();
			myIntent.putExtra("isDisplay", true);
			myIntent.putExtra(
					"displayTxt",
					activity.mainActivity.getResources()
							.getString(
									R.string.Remove_the_notification));
			MainActivity.eventManager.sendBroadcast(
					"chat_message_hint", myIntent);
            activity.mainActivity.startPageWithFlags(MainActivity.appContext, MainActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
           
		
		} else if (errorCode == -1014) {
			ZooApplication.getInstance().logout(null);
			AppPrefs
					.setUserAcct(
							MainActivity.appContext,
							"");
			AppPrefs
					.setUserPwd(
							MainActivity.appContext,
							"");
			Intent myIntent = new Intent();
			myIntent.putExtra("isDisplay", true);
			myIntent.putExtra(
					"displayTxt",
					activity.mainActivity.getResources()
							.getString(
									R.string.Logoff_notification));
			MainActivity.eventManager.sendBroadcast(
					"chat_message_hint", myIntent);

			activity.mainActivity.startPageWithFlags(MainActivity.appContext, MainActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
		} else {
			Intent myIntent = new Intent();
			myIntent.putExtra("isDisplay", true);
			if (com.easemob.util.NetUtils.hasNetwork(activity.mainActivity)) {
				myIntent.putExtra("displayTxt", "未登录，暂时没有聊天消息");
			}
			else {
				myIntent.putExtra("displayTxt", message);
			}
			MainActivity.eventManager.sendBroadcast(
					"chat_message_hint", myIntent);
		}
	}
}
