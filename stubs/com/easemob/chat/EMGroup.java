/*
 * Stand-in for the chat SDK (com.easemob) and its service: a chat group as the service keeps it.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

	private final String groupId;
	private final String groupName;
	private final boolean needApproval;
	private final List<String> members = new ArrayList<String>();
	/** Accounts that asked to join a group that needs approval. */
	final List<String> applicants = new ArrayList<String>();

	EMGroup(String groupId, String groupName, boolean needApproval) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.needApproval = needApproval;
	}

	/** A snapshot as a client gets it from the service. */
	EMGroup copy() {
		EMGroup copy = new EMGroup(groupId, groupName, needApproval);
		copy.members.addAll(members);
		return copy;
	}

	boolean needsApproval() {
		return needApproval;
	}

	List<String> memberList() {
		return members;
	}

	public String getGroupId() {
		return groupId;
	}

	/** The group's id, as its contact name. */
	public String getUsername() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<String> getMembers() {
		return new ArrayList<String>(members);
	}
}
