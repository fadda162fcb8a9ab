package com.pridavik.bar.activity.user;

import android.view.View;

class UserDetailCloseClickListener implements android.view.View.OnClickListener {
    final UserDetailActivity activity;

    UserDetailCloseClickListener(UserDetailActivity param) {
        super();
        activity = param;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
