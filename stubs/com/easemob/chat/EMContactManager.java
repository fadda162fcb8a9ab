/*
 * Stand-in for the chat SDK (com.easemob) and its service: the logged-in account's contacts,
 * invitations and blacklist, kept by the in-process service (ChatService).
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	private EMContactListener contactListener;
	/** the blacklist as the client last saved it from the service */
	private List<String> blackList = new ArrayList<String>();

	private EMContactManager() {
	}

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		contactListener = listener;
	}

	/**
	 * Sends a contact invitation with a reason to another account. It waits with the service until
	 * that account accepts or refuses it; the account's contact listener hears of it when it is
	 * logged in.
	 */
	public void addContact(String username, String reason) throws EaseMobException {
		ChatService.Account current = EMChatManager.getInstance().account();
		ChatService.Account other = ChatService.get(username);
		if (other == current) {
			throw new EaseMobException("can't add yourself as a contact");
		}
		synchronized (ChatService.class) {
			other.invitations.put(current.username, reason);
		}
	}

	/**
	 * Hands the invitations waiting for a just logged-in account to its contact listener, and
	 * tells it who accepted its own invitations meanwhile (agreed, then added).
	 */
	void handInvitations(ChatService.Account account) {
		List<String> inviters;
		synchronized (ChatService.class) {
			inviters = new ArrayList<String>(account.invitations.keySet());
		}
		for (String inviter : inviters) {
			if (EMChatManager.getInstance().getChatOptions().acceptInvitationAlways) {
				try {
					acceptInvitation(inviter);
				} catch (EaseMobException e) {
					continue;
				}
				if (contactListener != null) {
					contactListener.onContactAdded(Collections.singletonList(inviter));
				}
			} else if (contactListener != null) {
				contactListener.onContactInvited(inviter, account.invitations.get(inviter));
			}
		}
		List<String> agreed;
		synchronized (ChatService.class) {
			agreed = new ArrayList<String>(account.agreed);
			account.agreed.clear();
		}
		for (String username : agreed) {
			if (contactListener != null) {
				contactListener.onContactAgreed(username);
				contactListener.onContactAdded(Collections.singletonList(username));
			}
		}
	}

	/**
	 * Accepts an account's invitation: each becomes the other's contact; the inviter is told at its
	 * next login.
	 */
	public void acceptInvitation(String username) throws EaseMobException {
		ChatService.Account current = EMChatManager.getInstance().account();
		synchronized (ChatService.class) {
			if (!current.invitations.containsKey(username)) {
				throw new EaseMobException("no invitation from " + username);
			}
			current.invitations.remove(username);
			ChatService.Account inviter = ChatService.get(username);
			current.contacts.add(inviter.username);
			inviter.contacts.add(current.username);
			inviter.agreed.add(current.username);
		}
	}

	/** Ends the contact on both sides. */
	public void deleteContact(String username) throws EaseMobException {
		ChatService.Account current = EMChatManager.getInstance().account();
		synchronized (ChatService.class) {
			ChatService.Account other = ChatService.get(username);
			current.contacts.remove(other.username);
			other.contacts.remove(current.username);
		}
	}

	public List<String> getContactUserNames() throws EaseMobException {
		ChatService.Account current = EMChatManager.getInstance().account();
		synchronized (ChatService.class) {
			return new ArrayList<String>(current.contacts);
		}
	}

	/** Blocks an account's messages to the logged-in one. */
	public void addUserToBlackList(String username, boolean both) throws EaseMobException {
		ChatService.Account current = EMChatManager.getInstance().account();
		synchronized (ChatService.class) {
			ChatService.get(username);
			if (!current.blackList.contains(username)) {
				current.blackList.add(username);
			}
		}
	}

	public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		ChatService.Account current = EMChatManager.getInstance().account();
		synchronized (ChatService.class) {
			return new ArrayList<String>(current.blackList);
		}
	}

	public void saveBlackList(List<String> list) {
		blackList = new ArrayList<String>(list);
	}
}
