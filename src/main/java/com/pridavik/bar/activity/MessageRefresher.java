package com.pridavik.bar.activity;

import com.pridavik.bar.fragment.MessageFragment;

class MessageRefresher implements Runnable {
	final MainActivity activity;
	
	MessageRefresher(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initTitleBar();
		if (activity.currentIndex == 3
				&& activity.messageFragment != null) {
			((MessageFragment) activity.messageFragment).refresh();
		}
	}
}
