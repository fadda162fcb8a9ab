/*
 * Stand-in for the chat SDK (com.easemob) and its service: the client. One account at a time is
 * logged in to the in-process service (ChatService); this is that account's view: its
 * conversations, the messages it sends, and the listeners that hear what reaches it. Calls run to
 * the end on the caller's thread before they return or call back.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class EMChatManager {

	/** error codes given to callbacks */
	static final int ERROR_INVALID_PASSWORD_USERNAME = -1005;
	static final int ERROR_NOT_LOGGED_IN = -1001;
	static final int ERROR_SEND_FAILED = -2;

	private static final EMChatManager instance = new EMChatManager();

	private volatile ChatService.Account account;
	private final EMChatOptions options = new EMChatOptions();
	private final List<EMEventListener> eventListeners = new ArrayList<EMEventListener>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private final List<EMChatRoomChangeListener> chatRoomListeners = new ArrayList<EMChatRoomChangeListener>();

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Registers an account with the service (what the app's server does on sign-up). */
	public void createAccountOnServer(String username, String password) throws EaseMobException {
		ChatService.createAccount(username, password);
	}

	/**
	 * Logs the account in. Then invitations and messages that reached it while it was logged out
	 * are handed to the listeners.
	 */
	public void login(String username, String password, EMCallBack callback) {
		ChatService.Account found = ChatService.find(username);
		if (found == null || !found.password.equals(password)) {
			if (callback != null) {
				callback.onError(ERROR_INVALID_PASSWORD_USERNAME, "invalid user or password");
			}
			return;
		}
		account = found;
		for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
			listener.onConnected();
		}
		if (callback != null) {
			callback.onSuccess();
		}
		EMContactManager.getInstance().handInvitations(found);
		List<EMMessage> offline;
		synchronized (ChatService.class) {
			offline = new ArrayList<EMMessage>(found.offline);
			found.offline.clear();
		}
		if (!offline.isEmpty()) {
			notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventOfflineMessage, offline));
		}
	}

	public void logout(EMCallBack callback) {
		account = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** The logged-in account's name, or null. */
	public String getCurrentUser() {
		ChatService.Account current = account;
		return current == null ? null : current.username;
	}

	ChatService.Account account() throws EaseMobException {
		ChatService.Account current = account;
		if (current == null) {
			throw new EaseMobException("not logged in");
		}
		return current;
	}

	boolean isCurrent(String username) {
		ChatService.Account current = account;
		return current != null && current.username.equals(username);
	}

	public boolean isConnected() {
		return account != null;
	}

	public boolean updateCurrentUserNick(String nick) {
		ChatService.Account current = account;
		if (current == null) {
			return false;
		}
		current.nick = nick;
		return true;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	/** The service keeps the conversations; nothing is left to load. */
	public void loadAllConversations() {
	}

	/** The logged-in account's conversations by the other account's name or the group's id. */
	public Hashtable<String, EMConversation> getAllConversations() {
		ChatService.Account current = account;
		return current == null ? new Hashtable<String, EMConversation>() : current.conversations;
	}

	/** The conversation with an account or group, begun if there is none yet; null when logged out. */
	public EMConversation getConversation(String username) {
		ChatService.Account current = account;
		if (current == null) {
			return null;
		}
		synchronized (ChatService.class) {
			EMConversation.EMConversationType type = EMConversation.EMConversationType.Chat;
			try {
				ChatService.getGroup(username);
				type = EMConversation.EMConversationType.GroupChat;
			} catch (EaseMobException e) {
				// not a group
			}
			return current.conversation(username, type);
		}
	}

	public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
		ChatService.Account current = account;
		return current != null && current.conversations.remove(username) != null;
	}

	/** Unread messages over all conversations of the logged-in account. */
	public int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : new ArrayList<EMConversation>(getAllConversations().values())) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/**
	 * Sends a message from the logged-in account. It is kept in the sender's conversation
	 * whatever happens and lands in the receivers' (see ChatService.deliver).
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		ChatService.Account current = account;
		if (current == null) {
			message.status = EMMessage.Status.FAIL;
			if (callback != null) {
				callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
			}
			return;
		}
		message.setFrom(current.username);
		message.direct = EMMessage.Direct.SEND;
		message.status = EMMessage.Status.INPROGRESS;
		if (message.getType() != EMMessage.Type.CMD) {
			getConversation(message.getTo()).addMessage(message);
		}
		try {
			ChatService.deliver(current, message);
		} catch (EaseMobException e) {
			message.status = EMMessage.Status.FAIL;
			if (callback != null) {
				callback.onError(ERROR_SEND_FAILED, e.getMessage());
			}
			return;
		}
		message.status = EMMessage.Status.SUCCESS;
		if (callback != null) {
			callback.onSuccess();
		}
		if (message.getChatType() == EMMessage.ChatType.Chat) {
			notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventDeliveryAck, message));
		}
	}

	/** A message reached the logged-in account. */
	void received(EMMessage message) {
		notifyListeners(new EMNotifierEvent(message.getType() == EMMessage.Type.CMD
				? EMNotifierEvent.Event.EventNewCMDMessage : EMNotifierEvent.Event.EventNewMessage, message));
	}

	private void notifyListeners(EMNotifierEvent event) {
		List<EMEventListener> listeners;
		synchronized (eventListeners) {
			listeners = new ArrayList<EMEventListener>(eventListeners);
		}
		for (EMEventListener listener : listeners) {
			listener.onEvent(event);
		}
	}

	public void registerEventListener(EMEventListener listener) {
		synchronized (eventListeners) {
			if (!eventListeners.contains(listener)) {
				eventListeners.add(listener);
			}
		}
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (!connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
		chatRoomListeners.add(listener);
	}

	/** The action of the broadcast an incoming voice call sends; the stand-in has no calls. */
	public String getIncomingCallBroadcastAction() {
		return "com.easemob.chat.incomingcall";
	}

	/** Ends the active call; the stand-in has no calls, so there is none to end. */
	public void endCall() {
	}
}
