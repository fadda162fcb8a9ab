/*
 * Turns list pull gestures into page requests on CustomerOrderActivity by setting its shared page
 * counter, clearing the loading flag and calling getAllViews.
 */
package com.pridavik.bar.activity.customer;

import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class ListRefreshListener
    implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final CustomerOrderActivity activity;
    ListRefreshListener(CustomerOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Pull-down restarts at page 1, so initTitleBar replaces the list instead of appending to
        // it.
        activity.page = 1;
        activity.refreshListView.setLoading(false);
        activity.getAllViews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Pull-up requests the following page, which initTitleBar appends to the existing rows.
        activity.page = activity.page + 1;
        activity.refreshListView.setLoading(false);
        activity.getAllViews();
    }
}
