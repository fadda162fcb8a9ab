/*
 * Close button of the user detail screen: a click finishes the activity without calling
 * saveDetail.
 */
package com.pridavik.bar.activity.user;

import android.view.View;

class UserDetailCloseClickListener implements android.view.View.OnClickListener {
    final UserDetailActivity activity;

    UserDetailCloseClickListener(UserDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
