/*
 * Clears the search text, hides the keyboard and reloads the bar list from page 1, so the response
 * handler replaces the list rather than appending.
 */
package com.pridavik.bar.fragment.bar;

import android.view.View;

import com.pridavik.bar.utils.CommonUtil;

class SearchClearClickListener implements View.OnClickListener {

    final BarFragment fragment;

    SearchClearClickListener(BarFragment barFragment) {
        this.fragment = barFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEt.getEditable().clear();
        CommonUtil.hideKeyboard(fragment.context, v);
        fragment.page = 1;
        fragment.barListView.setLoading(false);
        fragment.initData();
    }

}
