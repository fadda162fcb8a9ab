/*
 * Pull-to-refresh paging for the events list. Pulling down resets to page 1 and pulling up
 * advances one page. Both clear the loading flag and then call initTitleViews on the activity.
 */
package com.pridavik.bar.activity.user;

import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class MyEventsRefreshListener implements com.pridavik.bar.view.ui.refresh.PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyEventsListActivity activity;

    MyEventsRefreshListener(MyEventsListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.eventsList.setLoading(false);
        activity.initTitleViews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, after a pull-down and then two pull-ups, page goes from 1 to 2 to 3.
        activity.page++;
        activity.eventsList.setLoading(false);
        activity.initTitleViews();
    }
}
