/*
 * Drives paging for the friend-events list. Pulling down resets to page 1, and pulling up advances
 * one page. Both then clear the loading flag and call initTitleViews with the updated page.
 */
package com.pridavik.bar.activity.friends;

import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class FriendsEventsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	final FriendsEventsActivity activity;

	FriendsEventsRefreshListener(FriendsEventsActivity appV2Activity) {
		this.activity = appV2Activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.listView.setLoading(false);
		activity.initTitleViews();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page++;
		activity.listView.setLoading(false);
		activity.initTitleViews();
	}

}
