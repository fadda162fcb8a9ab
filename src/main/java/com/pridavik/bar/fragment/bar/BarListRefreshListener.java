/*
 * Drives paging for the bar list. A pull down hides the hint, shows the search field, resets to
 * page 1 and reloads. A pull up moves to the next page, which the response handler then appends.
 */
package com.pridavik.bar.fragment.bar;

import android.view.View;
import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class BarListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final BarFragment fragment;

    BarListRefreshListener(BarFragment barFragment) {
        this.fragment = barFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.hintTv.setVisibility(View.GONE);
        fragment.searchEt.setVisibility(View.VISIBLE);
        fragment.page = 1;
        fragment.barListView.setLoading(false);
        fragment.initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page++;
        fragment.barListView.setLoading(false);
        fragment.initData();
    }

}
