/*
 * Turns pull gestures on the coupon list into page requests. Each callback sets pageIndex, clears
 * the loading flag and calls getAllViews, which sets the flag again before sending.
 */
package com.pridavik.bar.activity.sale;

import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class RedPacketRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    final RedPacketActivity activity;

    RedPacketRefreshListener(RedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down goes back to page 1.
        this.activity.pageIndex = 1;
        this.activity.listView.setLoading(false);
        this.activity.getAllViews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next page, for example 2 after 1, and initTitleBar then appends its
        // rows.
        this.activity.pageIndex++;
        this.activity.listView.setLoading(false);
        this.activity.getAllViews();
    }

}
