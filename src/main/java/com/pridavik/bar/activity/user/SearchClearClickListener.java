/*
 * Clear button of the friends search box: it empties the search field's editable text, then hides
 * the soft keyboard for the clicked view.
 */
package com.pridavik.bar.activity.user;

import android.view.View;

import com.pridavik.bar.utils.CommonUtil;

class SearchClearClickListener implements android.view.View.OnClickListener {
    final MyFriendsActivity activity;

    SearchClearClickListener(MyFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchView.getEditable().clear();
        CommonUtil.hideKeyboard(activity.activity, view);
    }
}
