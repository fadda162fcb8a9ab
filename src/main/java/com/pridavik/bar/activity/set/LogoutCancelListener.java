/*
 * Cancel button of the logout confirmation: dismisses the dialog currently held in dialog2 without
 * signing out.
 */
package com.pridavik.bar.activity.set;

import android.view.View;

class LogoutCancelListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutCancelListener(SettingActivity ZooExperienceActivity) {
        this.activity = ZooExperienceActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog2.dismiss();
    }

}
