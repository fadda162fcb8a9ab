package com.pridavik.bar.chat.connection;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.model.HXMessageManager;
import com.pridavik.bar.chat.model.HXSDKModel;
import com.pridavik.bar.db.UserDao;
import com.pridavik.bar.entity.chat.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天(环信)帮助类的基类: keeps the chat account, sets the SDK up, syncs the logged-in account's
 * groups, friends and blacklist from the chat service, and tells sync listeners how the friends
 * sync went. The app makes one (ZooApplication.chatManager); getInstance returns it.
 */
public abstract class ChatManager {

	/**
	 * Hears whether the friends (contacts) sync succeeded.
	 */
	public interface SyncListener {
		void onSyncResult(boolean success);
	}

	private static ChatManager instance;

	public Context appContext;
	protected HXSDKModel hxModel;
	private HXMessageManager notifier;
	private final List<SyncListener> syncListeners = new ArrayList<SyncListener>();

	private boolean loggedIn;
	private boolean groupsLoaded;
	private boolean friendsLoaded;
	private boolean blackListLoaded;
	/** a sync asked for before login, run once logged in */
	private boolean groupsPending;
	/** a sync that could not get the friends, run again once they arrive */
	private boolean friendsPending;

	public ChatManager() {
		instance = this;
	}

	public static ChatManager getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		appContext = context;
		hxModel = createModel();
		notifier = createMessageManager();
		notifier.init(appContext, createMessageListener());
		initOptions();
		EMContactManager.getInstance().setContactListener(new ChatContactListener(this));
		registerCallReceiver();
	}

	public HXSDKModel getModel() {
		return hxModel;
	}

	protected abstract HXSDKModel createModel();

	public abstract HXMessageManager createMessageManager();

	protected abstract HXMessageManager.MessageListener createMessageListener();

	public HXMessageManager getNotifier() {
		return notifier;
	}

	protected void initOptions() {
		EMChatManager.getInstance().getChatOptions().setAcceptInvitationAlways(hxModel.getAcceptInvitationAlways());
	}

	protected void registerCallReceiver() {
	}

	/** The chat service ended this session because the account logged in elsewhere. */
	protected abstract void onConflict();

	/** The chat service removed the account. */
	protected abstract void onAccountRemoved();

	public String getUsername() {
		return hxModel.getUsername();
	}

	public void setUsername(String username) {
		hxModel.setUsername(username);
	}

	public String getPassword() {
		return hxModel.getPassword();
	}

	public void setPassword(String password) {
		hxModel.setPassword(password);
	}

	/** The account logged in to the chat service, or null. */
	public String getCurrentUser() {
		return EMChatManager.getInstance().getCurrentUser();
	}

	/**
	 * Logs out of the chat service. Every sync state starts again for the next account.
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		synchronized (this) {
			loggedIn = false;
			groupsLoaded = false;
			friendsLoaded = false;
			blackListLoaded = false;
			groupsPending = false;
			friendsPending = false;
		}
		EMChatManager.getInstance().logout(callback);
	}

	public synchronized void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public synchronized boolean isGroupsPending() {
		return groupsPending;
	}

	public synchronized boolean isFriendsPending() {
		return friendsPending;
	}

	/** Whether the friends have been synced from the chat service. */
	public synchronized boolean isSynced() {
		return friendsLoaded;
	}

	public synchronized void setBlackListLoaded(boolean loaded) {
		blackListLoaded = loaded;
	}

	/**
	 * Records the friends sync and tells the sync listeners.
	 */
	public void setFriendsLoaded(boolean loaded) {
		List<SyncListener> listeners;
		synchronized (this) {
			friendsLoaded = loaded;
			listeners = new ArrayList<SyncListener>(syncListeners);
		}
		for (SyncListener listener : listeners) {
			listener.onSyncResult(loaded);
		}
	}

	public synchronized void addSyncListener(SyncListener listener) {
		if (!syncListeners.contains(listener)) {
			syncListeners.add(listener);
		}
	}

	public synchronized void removeSyncListener(SyncListener listener) {
		syncListeners.remove(listener);
	}

	/**
	 * 同步群组、好友和黑名单. Before login it only marks the sync pending; then it loads what is not
	 * loaded yet.
	 */
	public void syncData() {
		boolean loadGroups;
		boolean loadFriends;
		boolean loadBlackList;
		synchronized (this) {
			if (!loggedIn) {
				groupsPending = true;
				return;
			}
			groupsPending = false;
			loadGroups = !groupsLoaded;
			groupsLoaded = true;
			loadFriends = !friendsLoaded;
			loadBlackList = !blackListLoaded;
		}
		if (loadGroups) {
			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();
		}
		try {
			if (loadFriends) {
				onFriendsSynced(EMContactManager.getInstance().getContactUserNames());
				synchronized (this) {
					friendsPending = false;
				}
				setFriendsLoaded(true);
			}
			if (loadBlackList) {
				EMContactManager.getInstance().saveBlackList(EMContactManager.getInstance().getBlackListUsernamesFromServer());
				setBlackListLoaded(true);
			}
		} catch (EaseMobException e) {
			boolean failed;
			synchronized (this) {
				failed = !friendsLoaded;
				friendsPending = failed;
			}
			if (failed) {
				setFriendsLoaded(false);
			}
		}
	}

	/**
	 * Stores the friends got from the chat service: one a name, keeping what is stored of those
	 * already known and the list's own items (item_new_friends, item_groups…).
	 */
	private void onFriendsSynced(List<String> usernames) {
		UserDao dao = new UserDao(appContext);
		Map<String, User> stored = dao.getContacts();
		List<User> users = new ArrayList<User>();
		for (String username : usernames) {
			User user = stored.get(username);
			users.add(user != null ? user : new User(username));
		}
		for (User user : stored.values()) {
			if (user.getUsername().startsWith("item_")) {
				users.add(user);
			}
		}
		dao.saveContactList(users);
		// the contacts cached before the sync are read again
		ZooApplication.getInstance().setChatContacts(null);
	}
}
