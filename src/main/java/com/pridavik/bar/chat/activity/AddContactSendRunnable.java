package com.pridavik.bar.chat.activity;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.pridavik.bar.R;

/**
 * Sends the invitation with the Add_a_friend text as its reason, and tells how it went.
 */
class AddContactSendRunnable implements Runnable {

	final AddContactActivity activity;
	private final String username;

	AddContactSendRunnable(AddContactActivity activity, String username) {
		this.activity = activity;
		this.username = username;
	}

	@Override
	public void run() {
		String text;
		try {
			EMContactManager.getInstance().addContact(username, activity.getString(R.string.Add_a_friend));
			text = activity.getString(R.string.send_successful);
		} catch (EaseMobException e) {
			text = activity.getString(R.string.Request_add_buddy_failure) + e.getMessage();
		}
		activity.runOnUiThread(new AddContactResultRunnable(activity, text));
	}
}
