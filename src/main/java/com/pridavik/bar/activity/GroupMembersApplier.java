package com.pridavik.bar.activity;

class GroupMembersApplier implements Runnable {
	final GroupMembersFetcher loader;
	
	GroupMembersApplier(GroupMembersFetcher loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void run() {
		if (MainActivity.pendingGroupIds != null && !MainActivity.pendingGroupIds.isEmpty()) {
			MainActivity.requestContactInfo2(MainActivity.pendingGroupIds);
		}
	}
}
