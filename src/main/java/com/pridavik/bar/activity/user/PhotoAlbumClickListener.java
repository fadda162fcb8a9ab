/*
 * Album choice in the photo dialog: it closes the dialog, names the pending image with the current
 * millisecond timestamp, copies that name into AppConstants.cityName, then opens the album.
 */
package com.pridavik.bar.activity.user;

import android.view.View;

import com.pridavik.bar.command.AppConstants;

class PhotoAlbumClickListener implements android.view.View.OnClickListener {
    final UserPhotoActivity activity;

    PhotoAlbumClickListener(UserPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.iconDialog.dismiss();
        activity.tempPath = (new StringBuilder(String.valueOf(System.currentTimeMillis()))).toString();
        AppConstants.cityName = activity.tempPath;
        activity.openAlbum();
    }
}
