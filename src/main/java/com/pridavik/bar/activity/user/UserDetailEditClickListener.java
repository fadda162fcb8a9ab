package com.pridavik.bar.activity.user;

import android.view.View;

class UserDetailEditClickListener implements android.view.View.OnClickListener {
    final UserDetailActivity activity;

    UserDetailEditClickListener(UserDetailActivity param) {
        super();
        activity = param;
    }

    @Override
    public void onClick(View view) {
        activity.saveDetail();
    }
}
