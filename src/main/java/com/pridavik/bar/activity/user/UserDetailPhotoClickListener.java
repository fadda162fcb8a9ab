/*
 * Photo choice in the avatar dialog: it closes the dialog, records the current millisecond
 * timestamp string as pendingIcon, copies it to AppConstants.cityName and calls pickPhoto on the
 * activity.
 */
package com.pridavik.bar.activity.user;

import android.view.View;

import com.pridavik.bar.command.AppConstants;

class UserDetailPhotoClickListener implements android.view.View.OnClickListener {
    final UserDetailActivity activity;

    UserDetailPhotoClickListener(UserDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.iconDefineDialog.dismiss();
        activity.pendingIcon = (new StringBuilder(String.valueOf(System.currentTimeMillis()))).toString();
        AppConstants.cityName = activity.pendingIcon;
        activity.pickPhoto();
    }
}
