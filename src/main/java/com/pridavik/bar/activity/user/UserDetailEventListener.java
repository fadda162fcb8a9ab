package com.pridavik.bar.activity.user;

import android.content.Intent;

import com.pridavik.bar.reciver.EventManager;

class UserDetailEventListener implements EventManager.EventCallback {
    final UserDetailActivity activity;

    UserDetailEventListener(UserDetailActivity param) {
        super();
        activity = param;
    }

    @Override
    public void onEvent(Intent intent) {
        activity.loadDetail();
    }
}
