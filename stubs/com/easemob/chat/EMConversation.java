/*
 * Stand-in for the chat SDK (com.easemob) and its service: an account's conversation with another
 * account or a group, kept by the in-process service (ChatService).
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String username;
	private final EMConversationType type;
	private final List<EMMessage> messages = Collections.synchronizedList(new ArrayList<EMMessage>());
	private int unreadMsgCount;

	EMConversation(String username, EMConversationType type) {
		this.username = username;
		this.type = type;
	}

	/** The other account's name, or the group's id. */
	public String getUserName() {
		return username;
	}

	public EMConversationType getType() {
		return type;
	}

	public boolean isGroup() {
		return type != EMConversationType.Chat;
	}

	synchronized void addMessage(EMMessage message) {
		messages.add(message);
		if (message.unread) {
			unreadMsgCount++;
		}
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public int getMsgCount() {
		return messages.size();
	}

	/** The newest message, or null when there is none. */
	public EMMessage getLastMessage() {
		synchronized (messages) {
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	/** Marks every message read. */
	public synchronized void resetUnreadMsgCount() {
		synchronized (messages) {
			for (EMMessage message : messages) {
				message.unread = false;
			}
		}
		unreadMsgCount = 0;
	}
}
