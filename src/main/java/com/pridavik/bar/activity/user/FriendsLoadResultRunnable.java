/*
 * Carries the outcome of a contact sync and, from whatever thread runs it, forwards that outcome
 * to the UI thread as a FriendsLoadResultUiRunnable through the outer friends activity.
 */
package com.pridavik.bar.activity.user;

class FriendsLoadResultRunnable implements Runnable {
    final MyFriendsActivity.ContactSyncListener owner;
    private final boolean success;

    FriendsLoadResultRunnable(MyFriendsActivity.ContactSyncListener owner, boolean success) {
        super();
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        owner.outer.runOnUiThread(new FriendsLoadResultUiRunnable(this, success));
    }
}
