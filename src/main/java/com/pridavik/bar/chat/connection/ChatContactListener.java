package com.pridavik.bar.chat.connection;

import com.easemob.chat.EMContactListener;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.db.InviteMessgeDao;
import com.pridavik.bar.db.UserDao;
import com.pridavik.bar.entity.chat.InviteMessage;
import com.pridavik.bar.entity.chat.User;

import java.util.List;
import java.util.Map;

/**
 * Keeps the logged-in account's contact changes: an invitation is stored for the new friends
 * screen; added friends go into the database and the contact cache, deleted ones out of them.
 * MainActivity's listener, which takes the SDK's one listener slot while it runs, extends it.
 */
public class ChatContactListener implements EMContactListener {

	final ChatManager manager;

	public ChatContactListener(ChatManager manager) {
		this.manager = manager;
	}

	@Override
	public void onContactInvited(String username, String reason) {
		InviteMessage message = new InviteMessage();
		message.setFrom(username);
		message.setReason(reason);
		message.setTime(System.currentTimeMillis());
		message.setStatus(InviteMessage.STATUS_INVITED);
		new InviteMessgeDao(manager.appContext).saveMessage(message);
	}

	@Override
	public void onContactAdded(List<String> usernames) {
		UserDao dao = new UserDao(manager.appContext);
		Map<String, User> contacts = ZooApplication.getInstance().getChatContacts();
		for (String username : usernames) {
			User user = new User(username);
			dao.saveContact(user);
			if (contacts != null && !contacts.containsKey(username)) {
				contacts.put(username, user);
			}
		}
	}

	@Override
	public void onContactDeleted(List<String> usernames) {
		UserDao dao = new UserDao(manager.appContext);
		Map<String, User> contacts = ZooApplication.getInstance().getChatContacts();
		for (String username : usernames) {
			dao.deleteContact(username);
			if (contacts != null) {
				contacts.remove(username);
			}
		}
	}

	@Override
	public void onContactAgreed(String username) {
	}

	@Override
	public void onContactRefused(String username) {
	}
}
