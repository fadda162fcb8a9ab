/*
 * Cancel action for photo multi-select: it turns selection mode off, redraws the grid, swaps the
 * second bottom bar back for the first and hides the next button.
 */
package com.pridavik.bar.activity.user;

import android.view.View;

class UserPhotoResetClickListener implements android.view.View.OnClickListener {
    final UserPhotoActivity activity;

    UserPhotoResetClickListener(UserPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.adapter.setMultiSelect(false);
        activity.adapter.notifyDataSetChanged();
        activity.bottomOneLayout.setVisibility(View.VISIBLE);
        activity.bottomTwoLayout.setVisibility(View.GONE);
        activity.setNextButtonVisible(false);
    }
}
