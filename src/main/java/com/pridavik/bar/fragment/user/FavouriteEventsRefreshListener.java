/*
 * Pages the favourite-events list: a pull down resets to page 1 and reloads, and a pull up
 * increments page and loads it. The fragment's refreshData then replaces the list on page 1 and
 * appends otherwise.
 */
package com.pridavik.bar.fragment.user;

import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class FavouriteEventsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final FavouriteEventsFragemnt fragment;

    FavouriteEventsRefreshListener(FavouriteEventsFragemnt fragemnt) {
        this.fragment = fragemnt;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.pullToRefreshListView.setLoading(false);
        fragment.initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page++;
        fragment.pullToRefreshListView.setLoading(false);
        fragment.initData();
    }

}
