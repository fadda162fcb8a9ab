/*
 * Runnable that calls MainActivity's static requestContacts to fetch contacts again; run does not
 * use the stored friends activity.
 */
package com.pridavik.bar.activity.user;

import com.pridavik.bar.activity.MainActivity;

class MainRefreshRunnable implements Runnable {
    final MyFriendsActivity activity;

    MainRefreshRunnable(MyFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.requestContacts();
    }
}
