package com.pridavik.bar.activity.user;

import android.app.ProgressDialog;

import com.pridavik.bar.entity.chat.User;

class RemoveUserRunnable implements Runnable {
    final DeleteContactRunnable parent;
    private final ProgressDialog dialog;
    private final User user;

    RemoveUserRunnable(DeleteContactRunnable param, ProgressDialog dialog2, User user2) {
        super();
        parent = param;
        dialog = dialog2;
        user = user2;
    }

    @Override
    public void run() {
        dialog.dismiss();
        parent.activity.contactAdapter.remove(user);
        parent.activity.contactAdapter.notifyDataSetChanged();
    }
}
