/*
 * When the search box's clear button is clicked, it empties the query, hides the keyboard, and
 * reloads events from page 1; the empty box means no name filter is sent.
 */
package com.pridavik.bar.fragment.bar;

import android.view.View;

import com.pridavik.bar.utils.CommonUtil;

class BarEventsClearListener implements View.OnClickListener {

    final BarEventsFragment fragment;

    BarEventsClearListener(BarEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEt.getEditable().clear();
        CommonUtil.hideKeyboard(fragment.context, v);
        fragment.page = 1;
        fragment.pullToRefreshListView.setLoading(false);
        fragment.initData();
    }
}
