/*
 * Touch listener that hides the soft keyboard on any touch and returns false, so the touched view
 * still receives and handles the event.
 */
package com.pridavik.bar.activity.user;

import android.view.MotionEvent;
import android.view.View;

import com.pridavik.bar.utils.CommonUtil;

class HideKeyboardTouchListener implements android.view.View.OnTouchListener {
    final MyFriendsActivity activity;

    HideKeyboardTouchListener(MyFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        CommonUtil.hideSoftInputAlways(activity.activity);
        return false;
    }
}
