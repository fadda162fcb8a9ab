package com.pridavik.bar.activity.user;

import com.pridavik.bar.activity.MainActivity;

class MainRefreshRunnable implements Runnable {
    final MyFriendsActivity activity;

    MainRefreshRunnable(MyFriendsActivity param) {
        super();
        activity = param;
    }

    @Override
    public void run() {
        MainActivity.requestContacts();
    }
}
