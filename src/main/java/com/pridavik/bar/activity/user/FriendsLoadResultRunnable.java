package com.pridavik.bar.activity.user;

class FriendsLoadResultRunnable implements Runnable {
    final MyFriendsActivity.ContactSyncListener owner;
    private final boolean success;

    FriendsLoadResultRunnable(MyFriendsActivity.ContactSyncListener contactsyncListener, boolean flag) {
        super();
        owner = contactsyncListener;
        success = flag;
    }

    @Override
    public void run() {
        owner.outer.runOnUiThread(new FriendsLoadResultUiRunnable(this, success));
    }
}
