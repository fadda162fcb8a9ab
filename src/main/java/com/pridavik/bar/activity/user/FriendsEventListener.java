/*
 * Event callback that rebuilds the friends screen's title bar each time its EventManager delivers
 * an event; the intent's contents are not read.
 */
package com.pridavik.bar.activity.user;

import android.content.Intent;

import com.pridavik.bar.reciver.EventManager;

class FriendsEventListener implements EventManager.EventCallback {
    final MyFriendsActivity activity;

    FriendsEventListener(MyFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onEvent(Intent intent) {
        activity.initTitleBar();
    }
}
