/*
 * Confirm button of the logout dialog: runs the sign-out in SettingActivity.initTitleBar, then
 * dismisses the dialog held in dialog2.
 */
package com.pridavik.bar.activity.set;

import android.view.View;

class LogoutConfirmListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity ZooExperienceActivity) {
        this.activity = ZooExperienceActivity;
    }

    @Override
    public void onClick(View v) {
        activity.initTitleBar();
        activity.dialog2.dismiss();
    }

}
