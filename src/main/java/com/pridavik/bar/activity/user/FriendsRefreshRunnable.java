package com.pridavik.bar.activity.user;

class FriendsRefreshRunnable implements Runnable {
    final MyFriendsActivity activity;

    FriendsRefreshRunnable(MyFriendsActivity param) {
        super();
        activity = param;
    }

    @Override
    public void run() {
        activity.getAllViews();
        activity.contactAdapter.notifyDataSetChanged();
    }
}
