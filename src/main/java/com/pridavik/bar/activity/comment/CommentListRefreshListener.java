/*
 * Maps the list's two pull gestures onto page changes followed by a reload.
 */
package com.pridavik.bar.activity.comment;

import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class CommentListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CommentListActivity activity;

	CommentListRefreshListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts at page 1, so showComments replaces the list instead of appending to
		// it.
		activity.page = 1;
		activity.listView.setLoading(false);
		activity.loadComments();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for the next page, which showComments appends.
		activity.page += 1;
		activity.listView.setLoading(false);
		activity.loadComments();
	}
}
