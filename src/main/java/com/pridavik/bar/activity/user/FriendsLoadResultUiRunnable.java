/*
 * UI-thread handler for a finished contact sync, reached through FriendsLoadResultRunnable.
 */
package com.pridavik.bar.activity.user;

import android.view.View;

import com.pridavik.bar.R;
import com.pridavik.bar.utils.ToastUtils;

class FriendsLoadResultUiRunnable implements Runnable {
    final FriendsLoadResultRunnable parent;
    private final boolean success;

    FriendsLoadResultUiRunnable(FriendsLoadResultRunnable parent, boolean success) {
        super();
        this.parent = parent;
        this.success = success;
    }

    @Override
    public void run() {
        // On success the spinner is hidden and the title bar is rebuilt. On failure a toast asks
        // the user to check, and then the spinner is hidden, so the progress bar is cleared in
        // both cases.
        if(success) {
            parent.owner.outer.progressBar.setVisibility(View.GONE);
            parent.owner.outer.initTitleBar();
            return;
        } else {
            ToastUtils.showMessage(parent.owner.outer.activity, parent.owner.outer.getResources().getString(R.string.get_failed_please_check));
            parent.owner.outer.progressBar.setVisibility(View.GONE);
            return;
        }
    }
}
