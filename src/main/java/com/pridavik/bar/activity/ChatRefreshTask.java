package com.pridavik.bar.activity;

import com.pridavik.bar.chat.activity.GroupsActivity;
import com.pridavik.bar.chat.util.ActivityTracker;
import com.pridavik.bar.fragment.MessageFragment;

class ChatRefreshTask implements Runnable {
	final MainActivity.GroupChangeListener activity;
	
	ChatRefreshTask(MainActivity.GroupChangeListener activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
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
	}
}
