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
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        activity.contactAdapter.getFilter().filter(charsequence);
        if(charsequence.length() > 0) {
            activity.searchView.getClearBtn().setVisibility(View.VISIBLE);
            return;
        } else {
            activity.searchView.getClearBtn().setVisibility(View.INVISIBLE);
            return;
        }
    }
}
