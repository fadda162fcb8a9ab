package com.pridavik.bar.activity;

class UserDeleteTask implements Runnable {
	final MainActivity.ContactListener activity;
	private final String userId;

	UserDeleteTask(MainActivity.ContactListener activity, String userId) {
		super();
		this.activity = activity;
		this.userId = userId;
	}


	@Override
	public void run() {
		MainActivity.requestContactInfoSingle(userId);
		MainActivity.requestFriendsRemarks2(userId);
	}
}
