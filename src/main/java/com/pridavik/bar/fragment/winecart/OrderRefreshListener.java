package com.pridavik.bar.fragment.winecart;

import android.content.Intent;

import com.pridavik.bar.reciver.EventManager;

/**
 * On "order_refresh", requests page 1 with the fragment's state filter again, so the list is
 * replaced rather than appended to.
 */
class OrderRefreshListener implements EventManager.EventCallback{

    OrderRefreshListener(CartItemFragment cartItemFragment) {
        fragment = cartItemFragment;
    }

    final CartItemFragment fragment;

    @Override
    public void onEvent(Intent intent) {
        fragment.page = 1;
        fragment.initData();
    }

}
