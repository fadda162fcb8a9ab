package com.pridavik.bar.activity;

import com.pridavik.bar.R;
import com.pridavik.bar.chat.activity.ChatActivity;

import java.util.List;

class RemovedContactTask implements Runnable {
	final MainActivity.ContactListener activity;
	private final List userIds;

	RemovedContactTask(MainActivity.ContactListener activity, List userIds) {
		super();
		this.activity = activity;
		this.userIds = userIds;
	}

	@Override
	public void run() {
		activity.mainActivity.getResources().getString(R.string.have_you_removed);
		if (ChatActivity.instance != null
				&& userIds.contains(ChatActivity.instance
						.getChatUserId()))
			ChatActivity.instance.finish();
		activity.mainActivity.initTitleBar();
		
	}
}
