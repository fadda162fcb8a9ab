/*
 * Rebuilds the wine cart pages on an event. It clears the fragment's page list, runs initData,
 * installs a new pager adapter over that list, and returns to the tab index kept in the static
 * itemPosition.
 */
package com.pridavik.bar.fragment;

import android.content.Intent;

import com.pridavik.bar.reciver.EventManager;

class WineCartRefreshListener implements EventManager.EventCallback {

    final WineCartFragment fragment;

    WineCartRefreshListener(WineCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Intent intent) {
        if (fragment.mFragments != null) {
            fragment.mFragments.clear();
        }
        fragment.initData();
        fragment.cartVp.setAdapter(fragment.new CartPagerAdapter(fragment.getActivity().getSupportFragmentManager(), fragment.mFragments));
        fragment.cartVp.setCurrentItem(WineCartFragment.itemPosition);
    }
}
