/*
 * Clears the list's loading flag on any touch. Returning false leaves the event unconsumed, so the
 * list still scrolls.
 */
package com.pridavik.bar.activity.sale;

import android.view.MotionEvent;
import android.view.View;

class RedPacketTouchListener implements View.OnTouchListener {

    final RedPacketActivity activity;

    RedPacketTouchListener(RedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.listView.setLoading(false);
        return false;
    }

}
