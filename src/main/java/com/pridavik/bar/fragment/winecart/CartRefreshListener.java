package com.pridavik.bar.fragment.winecart;

import android.widget.ListView;

import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;

/**
 * Pull-down restarts at page 1. Pull-up asks for the following page, which the handler appends.
 */
class CartRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

    CartRefreshListener(CartItemFragment cartItemFragment) {
        fragment = cartItemFragment;
    }

    final CartItemFragment fragment;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.orderListView.setLoading(false);
        fragment.initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request, so the response's page number matches the
        // stored one. CartOrderHandler puts it back if the load fails.
        fragment.page++;
        fragment.orderListView.setLoading(false);
        fragment.initData();
    }

}
