/*
 * Live search for the friends list: each text change filters the contact adapter, and the clear
 * button is shown only while the query is non-empty.
 */
package com.pridavik.bar.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FriendsSearchWatcher implements TextWatcher {
    final MyFriendsActivity activity;

    FriendsSearchWatcher(MyFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The filter runs on every change, so emptying the text to length 0 also applies an empty
        // filter before the button is hidden.
        activity.contactAdapter.getFilter().filter(s);
        if(s.length() > 0) {
            activity.searchView.getClearBtn().setVisibility(View.VISIBLE);
            return;
        } else {
            activity.searchView.getClearBtn().setVisibility(View.INVISIBLE);
            return;
        }
    }
}
