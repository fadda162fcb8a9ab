/*
 * Click handler for the friends list that opens the AddContactActivity screen, using the stored
 * MyFriendsActivity and its activity field as the launching context.
 */
package com.pridavik.bar.activity.user;

import android.view.View;

import com.pridavik.bar.chat.activity.AddContactActivity;

class AddContactClickListener implements android.view.View.OnClickListener {
    final MyFriendsActivity activity;

    AddContactClickListener(MyFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startPageSimple(activity.activity, AddContactActivity.class);
    }
}
