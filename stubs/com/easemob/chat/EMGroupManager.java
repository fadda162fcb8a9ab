/*
 * Stand-in for the chat SDK (com.easemob) and its service: groups as the logged-in account sees
 * them, kept by the in-process service (ChatService).
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	/** the logged-in account's groups as last loaded */
	private List<EMGroup> groups = new ArrayList<EMGroup>();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** Creates a public group owned by the logged-in account, with the given members in it. */
	public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired)
			throws EaseMobException {
		ChatService.Account current = EMChatManager.getInstance().account();
		EMGroup group = ChatService.createGroup(current.username, groupName, members, needApprovalRequired);
		groups.add(group);
		return group;
	}

	/** Creates a public group by id on the service, with no members yet (what the app's server does for an event). */
	public void createGroupOnServer(String groupId, String groupName) {
		ChatService.createGroup(groupId, groupName);
	}

	/** Loads the groups the logged-in account is a member of. */
	public void loadAllGroups() {
		String username = EMChatManager.getInstance().getCurrentUser();
		groups = username == null ? new ArrayList<EMGroup>() : ChatService.groupsOf(username);
	}

	public List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(groups);
	}

	/** The loaded group with the id, or null. */
	public EMGroup getGroup(String groupId) {
		for (EMGroup group : groups) {
			if (group.getGroupId().equals(groupId)) {
				return group;
			}
		}
		return null;
	}

	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		EMChatManager.getInstance().account();
		synchronized (ChatService.class) {
			return ChatService.getGroup(groupId).copy();
		}
	}

	/**
	 * Asks to join a group: the logged-in account joins an open group at once; a group that needs
	 * approval keeps the application.
	 */
	public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
		ChatService.Account current = EMChatManager.getInstance().account();
		synchronized (ChatService.class) {
			EMGroup group = ChatService.getGroup(groupId);
			if (group.memberList().contains(current.username)) {
				return;
			}
			if (group.needsApproval()) {
				if (!group.applicants.contains(current.username)) {
					group.applicants.add(current.username);
				}
			} else {
				group.memberList().add(current.username);
			}
		}
		loadAllGroups();
	}
}
