/*
 * Turns pull gestures on the events list into paging requests by changing the fragment's page
 * counter before asking it to reload.
 */
package com.pridavik.bar.fragment;

import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class EventsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final EventsFragemnt fragment;

	EventsRefreshListener(EventsFragemnt eventsFragemnt) {
		fragment = eventsFragemnt;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts at page 1, and pull-up advances one page. Both reload through
		// initData.
		fragment.page = 1;
		fragment.pullToRefreshListView.setLoading(false);
		fragment.initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The counter is already advanced when initData runs, so the reload sees the next page
		// number.
		fragment.page++;
		fragment.pullToRefreshListView.setLoading(false);
		fragment.initData();
	}
}
