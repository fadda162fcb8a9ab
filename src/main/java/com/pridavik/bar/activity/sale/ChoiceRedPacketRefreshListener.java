package com.pridavik.bar.activity.sale;

import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class ChoiceRedPacketRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    final ChoiceRedPacketActivity activity;

    ChoiceRedPacketRefreshListener(ChoiceRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down starts over from the first page, 1.
        this.activity.pageIndex = 1;
        this.activity.listView.setLoading(false);
        this.activity.getAllViews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up moves to the following page, for example from 1 to 2, before requesting it.
        this.activity.pageIndex++;
        this.activity.listView.setLoading(false);
        this.activity.getAllViews();
    }

}
