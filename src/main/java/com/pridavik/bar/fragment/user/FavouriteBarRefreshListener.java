/*
 * Pages the favourite-bar list: pulling down resets to page 1 and reloads, and pulling up
 * increments the page and loads it. FavouriteBarHandler replaces the list on page 1 and appends
 * otherwise.
 */
package com.pridavik.bar.fragment.user;

import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

class FavouriteBarRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final FavouriteBarFragment fragment;

    FavouriteBarRefreshListener(FavouriteBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
