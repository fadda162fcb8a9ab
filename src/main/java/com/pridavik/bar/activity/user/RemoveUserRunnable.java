/*
 * UI-thread side of a successful contact deletion, run after DeleteContactRunnable has updated the
 * server and local stores. It closes the progress dialog, removes the user from the friends
 * adapter and redraws the list.
 */
package com.pridavik.bar.activity.user;

import android.app.ProgressDialog;

import com.pridavik.bar.entity.chat.User;

class RemoveUserRunnable implements Runnable {
    final DeleteContactRunnable parent;
    private final ProgressDialog dialog;
    private final User user;

    RemoveUserRunnable(DeleteContactRunnable parent, ProgressDialog dialog, User user) {
        super();
        this.parent = parent;
        this.dialog = dialog;
        this.user = user;
    }

    @Override
    public void run() {
        dialog.dismiss();
        parent.activity.contactAdapter.remove(user);
        parent.activity.contactAdapter.notifyDataSetChanged();
    }
}
