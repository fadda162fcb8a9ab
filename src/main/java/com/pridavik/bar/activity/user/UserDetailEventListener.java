/*
 * Event callback that reloads the user detail each time its EventManager delivers an event; the
 * intent's contents are not read.
 */
package com.pridavik.bar.activity.user;

import android.content.Intent;

import com.pridavik.bar.reciver.EventManager;

class UserDetailEventListener implements EventManager.EventCallback {
    final UserDetailActivity activity;

    UserDetailEventListener(UserDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onEvent(Intent intent) {
        activity.loadDetail();
    }
}
