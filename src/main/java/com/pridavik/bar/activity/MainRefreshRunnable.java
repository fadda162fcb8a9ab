/*
 * Brings the main screen up to date: calls initTitleBar on the listener's main activity, refreshes
 * the message fragment only while currentIndex is 3, and calls onResume on the groups page when
 * the top activity's name is GroupsActivity's class name.
 */
package com.pridavik.bar.activity;

import com.pridavik.bar.chat.activity.GroupsActivity;
import com.pridavik.bar.chat.util.ActivityTracker;
import com.pridavik.bar.fragment.MessageFragment;

class MainRefreshRunnable implements Runnable {

	final MainActivity.GroupChangeListener listener;

	MainRefreshRunnable(MainActivity.GroupChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.mainActivity.initTitleBar();
		if(listener.mainActivity.currentIndex == 3){
			((MessageFragment)listener.mainActivity.messageFragment).refresh();
		}
		if(ActivityTracker.getTopActivityName(listener.mainActivity).equals(GroupsActivity.class.getName())){
			GroupsActivity.instance.onResume();
		}
	}
}
