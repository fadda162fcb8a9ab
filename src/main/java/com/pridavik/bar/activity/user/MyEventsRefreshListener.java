package com.pridavik.bar.activity.user;

import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class MyEventsRefreshListener implements com.pridavik.bar.view.ui.refresh.PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyEventsListActivity activity;

    MyEventsRefreshListener(MyEventsListActivity param) {
        super();
        activity = param;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        activity.page = 1;
        activity.eventsList.setLoading(false);
        activity.initTitleViews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        MyEventsListActivity myeventslistactivity = activity;
        MyEventsListActivity myeventslistactivity1 = activity;
        int i = myeventslistactivity1.page;
        myeventslistactivity1.page = i + 1;
        myeventslistactivity.page = i + 1;
        activity.eventsList.setLoading(false);
        activity.initTitleViews();
    }
}
