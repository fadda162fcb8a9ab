package com.pridavik.bar.chat.activity;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.db.UserDao;
import com.pridavik.bar.entity.chat.InviteMessage;
import com.pridavik.bar.entity.chat.User;

/**
 * Accepts an invitation: the inviter becomes a friend (in the database, then in the contacts read
 * again, its nickname and head asked for) and the invitation is marked agreed; a failure is told.
 */
class InviteAgreeRunnable implements Runnable {

	final NewFriendsMsgActivity activity;
	private final InviteMessage message;

	InviteAgreeRunnable(NewFriendsMsgActivity activity, InviteMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			EMContactManager.getInstance().acceptInvitation(message.getFrom());
		} catch (EaseMobException e) {
			activity.runOnUiThread(new InviteResultRunnable(activity,
					activity.getString(R.string.Agree_with_failure) + e.getMessage()));
			return;
		}
		activity.dao.updateStatus(message.getId(), InviteMessage.STATUS_AGREED);
		User user = new User(message.getFrom());
		new UserDao(activity).saveContact(user);
		// the contacts are read again from the database, the friend among them with a header letter
		ZooApplication.getInstance().setChatContacts(null);
		MainActivity.requestContactInfoSingle(user.getUsername());
		activity.runOnUiThread(new InviteResultRunnable(activity, null));
	}
}
