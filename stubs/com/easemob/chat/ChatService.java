/*
 * Stand-in for the chat SDK (com.easemob) and its service: the service itself, kept in this
 * process. It holds the accounts with their contacts, blacklists, waiting invitations and
 * conversations, and the groups, so that two accounts in one JVM can talk. The account logged in
 * through EMChatManager is the client's view of it.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatService {

	static final class Account {
		final String username;
		String password;
		String nick;
		final Set<String> contacts = new LinkedHashSet<String>();
		final List<String> blackList = new ArrayList<String>();
		/** inviter -> reason, until the account accepts or refuses */
		final Map<String, String> invitations = new LinkedHashMap<String, String>();
		/** accounts that accepted this account's invitations, told at its next login */
		final List<String> agreed = new ArrayList<String>();
		final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
		/** messages received while logged out */
		final List<EMMessage> offline = new ArrayList<EMMessage>();

		Account(String username, String password) {
			this.username = username;
			this.password = password;
			this.nick = username;
		}

		EMConversation conversation(String name, EMConversation.EMConversationType type) {
			EMConversation conversation = conversations.get(name);
			if (conversation == null) {
				conversation = new EMConversation(name, type);
				conversations.put(name, conversation);
			}
			return conversation;
		}
	}

	private static final Map<String, Account> accounts = new HashMap<String, Account>();
	private static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	private static long lastGroupId;

	private ChatService() {
	}

	/** Forgets every account and group: a new server stand-in starts with a new chat service. */
	public static synchronized void reset() {
		accounts.clear();
		groups.clear();
		lastGroupId = 0;
	}

	static synchronized void createAccount(String username, String password) throws EaseMobException {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			throw new EaseMobException("username or password is empty");
		}
		if (accounts.containsKey(username)) {
			throw new EaseMobException("user " + username + " already exists");
		}
		accounts.put(username, new Account(username, password));
	}

	/** The app's server sets a new password when the member resets theirs. */
	public static synchronized void changePassword(String username, String password) throws EaseMobException {
		get(username).password = password;
	}

	/** The account, or null when there is none by that name. */
	static synchronized Account find(String username) {
		return username == null ? null : accounts.get(username);
	}

	static Account get(String username) throws EaseMobException {
		Account account = find(username);
		if (account == null) {
			throw new EaseMobException("user " + username + " not found");
		}
		return account;
	}

	/**
	 * Another client sends a message from its own account (the other side of a chat, as a test
	 * plays it): it reaches the receivers as one the logged-in client sends does.
	 */
	public static void send(String from, EMMessage message) throws EaseMobException {
		message.setFrom(from);
		deliver(get(from), message);
	}

	/**
	 * Puts a received copy of a sent message, unread, in each receiver's conversation: the other
	 * account of a single chat, or every other member of a group. A command message lands in no
	 * conversation; the logged-in receiver only hears of it.
	 */
	static void deliver(Account sender, EMMessage message) throws EaseMobException {
		List<EMMessage> heard = new ArrayList<EMMessage>();
		synchronized (ChatService.class) {
			List<Account> receivers = new ArrayList<Account>();
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				EMGroup group = getGroup(message.getTo());
				if (!group.memberList().contains(sender.username)) {
					throw new EaseMobException("not a member of group " + message.getTo());
				}
				for (String member : group.memberList()) {
					if (!member.equals(sender.username)) {
						receivers.add(accounts.get(member));
					}
				}
			} else {
				Account receiver = get(message.getTo());
				if (receiver.blackList.contains(sender.username)) {
					throw new EaseMobException("blocked by " + receiver.username);
				}
				receivers.add(receiver);
			}
			for (Account receiver : receivers) {
				EMMessage copy = message.copyForReceiver();
				if (message.getType() != EMMessage.Type.CMD) {
					if (message.getChatType() == EMMessage.ChatType.GroupChat) {
						receiver.conversation(message.getTo(), EMConversation.EMConversationType.GroupChat).addMessage(copy);
					} else {
						receiver.conversation(sender.username, EMConversation.EMConversationType.Chat).addMessage(copy);
					}
				}
				if (EMChatManager.getInstance().isCurrent(receiver.username)) {
					heard.add(copy);
				} else {
					receiver.offline.add(copy);
				}
			}
		}
		// the logged-in client hears of what it received
		for (EMMessage copy : heard) {
			EMChatManager.getInstance().received(copy);
		}
	}

	static synchronized EMGroup createGroup(String owner, String name, String[] members,
			boolean needApproval) {
		lastGroupId = Math.max(lastGroupId + 1, System.currentTimeMillis());
		EMGroup group = new EMGroup(String.valueOf(lastGroupId), name, needApproval);
		group.memberList().add(owner);
		if (members != null) {
			for (String member : members) {
				if (accounts.containsKey(member) && !group.memberList().contains(member)) {
					group.memberList().add(member);
				}
			}
		}
		groups.put(group.getGroupId(), group);
		return group.copy();
	}

	/** A public group with the given id and no members yet; one already there is kept. */
	static synchronized void createGroup(String groupId, String name) {
		if (!groups.containsKey(groupId)) {
			groups.put(groupId, new EMGroup(groupId, name, false));
		}
	}

	static synchronized EMGroup getGroup(String groupId) throws EaseMobException {
		EMGroup group = groupId == null ? null : groups.get(groupId);
		if (group == null) {
			throw new EaseMobException("group " + groupId + " not found");
		}
		return group;
	}

	static synchronized List<EMGroup> groupsOf(String username) {
		List<EMGroup> list = new ArrayList<EMGroup>();
		for (EMGroup group : groups.values()) {
			if (group.memberList().contains(username)) {
				list.add(group.copy());
			}
		}
		return list;
	}
}
