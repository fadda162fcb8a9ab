package com.pridavik.bar.activity;

import android.app.Activity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

class GroupMembersFetcher implements Runnable {
	private final List groups;

	GroupMembersFetcher(List groups) {
		this.groups = groups;
	}

	@Override
	public void run() {
		for (EMGroup group : (List<EMGroup>) groups) {
			try {
				EMGroup data = EMGroupManager.getInstance().getGroupFromServer(
						group.getUsername());
				if (MainActivity.pendingGroupIds == null) {
					MainActivity.pendingGroupIds = new ArrayList<String>();
				}
				MainActivity.pendingGroupIds.addAll(data.getMembers());

			} catch (Exception e) {
				continue;
			}
		}

		((Activity) MainActivity.appContext).runOnUiThread(new GroupMembersApplier(this));
	}
}
