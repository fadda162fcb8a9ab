/*
 * Drives paging for EventsSignedActivity: pulling down resets to page 1 and pulling up moves to
 * the next page. Both clear the loading flag and call initTitleViews to request that page.
 */
package com.pridavik.bar.activity.events;

import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class RefreshListener
        implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final EventsSignedActivity activity;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        activity.page = 1;
        activity.listView.setLoading(false);
        activity.initTitleViews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        activity.page = activity.page + 1;
        activity.listView.setLoading(false);
        activity.initTitleViews();
    }

    RefreshListener(EventsSignedActivity activity)
    {
        this.activity = activity;
    }
}
