package com.pridavik.bar.fragment.winecart;

import android.content.Intent;

import com.pridavik.bar.reciver.EventManager;

/**
 * On "order_refresh", requests the fragment's current page and state filter again.
 */
class OrderRefreshListener implements EventManager.EventCallback{

    OrderRefreshListener(CartItemFragment cartItemFragment) {
        fragment = cartItemFragment;
    }

    final CartItemFragment fragment;

    @Override
    public void onEvent(Intent intent) {
        fragment.initData();
    }

}
