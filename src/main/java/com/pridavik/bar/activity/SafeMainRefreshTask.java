package com.pridavik.bar.activity;

import com.pridavik.bar.chat.activity.GroupsActivity;
import com.pridavik.bar.chat.util.ActivityTracker;
import com.pridavik.bar.fragment.MessageFragment;
import com.pridavik.bar.utils.LogUtils;

class SafeMainRefreshTask implements Runnable {
	final MainActivity.GroupChangeListener activity;
	
	SafeMainRefreshTask(MainActivity.GroupChangeListener activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.mainActivity.initTitleBar();
			if (activity.mainActivity.currentIndex == 3) {
				((MessageFragment) activity.mainActivity.messageFragment)
						.refresh();
			}

			if (ActivityTracker
					.getTopActivityName(activity.mainActivity).equals(
							GroupsActivity.class.getName())) {
				GroupsActivity.instance.onResume();
			}
		} catch (Exception e) {
			LogUtils
					.log("MAin",
							"refresh exception " + e.getMessage());
		}
	}
}
