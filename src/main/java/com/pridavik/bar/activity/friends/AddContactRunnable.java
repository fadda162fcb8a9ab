/*
 * Sends a friend request for the detail screen's member, using the Add_a_friend text as the
 * request message, and reports success to the screen's uiHandler as message 1.
 */
package com.pridavik.bar.activity.friends;

import com.easemob.chat.EMContactManager;
import com.pridavik.bar.R;

class AddContactRunnable implements Runnable {
	
	final FriendDetailActivity activity;

	AddContactRunnable(FriendDetailActivity appV2Activity) {
		this.activity = appV2Activity;
	}

	@Override
	public void run() {
		String s1 = activity.getResources().getString(R.string.Add_a_friend);
		try {
			// Message 1 is posted only after addContact returns; if it throws, the stack trace is
			// printed and the screen gets no message.
			EMContactManager.getInstance().addContact(activity.member.getId(), s1);
			activity.uiHandler.sendEmptyMessage(1);
		} catch (com.easemob.exceptions.EaseMobException e) {
			e.printStackTrace();
		}
	}

}
