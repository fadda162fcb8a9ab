package com.pridavik.bar.activity;

class UserRemovalTask implements Runnable {
	final MainActivity.ContactListener activity;
	private final String userId;

	UserRemovalTask(MainActivity.ContactListener activity, String userId) {
		super();
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void run() {
		MainActivity.requestContactInfoSingle(userId);
	}
}
