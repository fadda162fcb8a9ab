/*
 * Edit button of the user detail screen; each click passes directly to saveDetail on the activity.
 */
package com.pridavik.bar.activity.user;

import android.view.View;

class UserDetailEditClickListener implements android.view.View.OnClickListener {
    final UserDetailActivity activity;

    UserDetailEditClickListener(UserDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveDetail();
    }
}
