/*
 * Drives paging for BarEventsFragment. Pulling down shows the search box, hides the hint and
 * reloads page 1, and pulling up requests the next page, which the handler appends to the list.
 */
package com.pridavik.bar.fragment.bar;

import android.view.View;
import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class BarEventsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final BarEventsFragment fragment;

    BarEventsRefreshListener(BarEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.searchEt.setVisibility(View.VISIBLE);
        fragment.hintTv.setVisibility(View.GONE);
        fragment.page = 1;
        fragment.pullToRefreshListView.setLoading(false);
        fragment.initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Page advances before the request, so the first pull-up asks for page 2.
        fragment.page++;
        fragment.pullToRefreshListView.setLoading(false);
        fragment.initData();
    }
}
