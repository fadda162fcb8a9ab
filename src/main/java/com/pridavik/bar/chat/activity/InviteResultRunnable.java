package com.pridavik.bar.chat.activity;

/**
 * Shows the invitations again, with the failure told when there is one.
 */
class InviteResultRunnable implements Runnable {

	final NewFriendsMsgActivity activity;
	private final String failure;

	InviteResultRunnable(NewFriendsMsgActivity activity, String failure) {
		this.activity = activity;
		this.failure = failure;
	}

	@Override
	public void run() {
		if (failure != null) {
			activity.showToast(failure);
		}
		activity.refresh();
	}
}
