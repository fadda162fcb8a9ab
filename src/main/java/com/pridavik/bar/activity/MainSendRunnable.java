/*
 * Deferred call that passes its stored user id to MainActivity.requestContactInfoSingle when run,
 * on whatever thread executes it.
 */
package com.pridavik.bar.activity;

class MainSendRunnable implements Runnable {

	final MainActivity.GroupChangeListener listener;
	private final String userId;

	MainSendRunnable(MainActivity.GroupChangeListener listener, String userId) {
		this.listener = listener;
		this.userId = userId;
	}

	@Override
	public void run() {
		MainActivity.requestContactInfoSingle(userId);
	}
}
