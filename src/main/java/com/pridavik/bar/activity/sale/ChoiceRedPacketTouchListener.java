/*
 * Clears the list's loading flag on every touch and returns false, so the event is not consumed
 * and the list still scrolls and refreshes.
 */
package com.pridavik.bar.activity.sale;

import android.view.MotionEvent;
import android.view.View;

class ChoiceRedPacketTouchListener implements View.OnTouchListener {

    final ChoiceRedPacketActivity activity;

    ChoiceRedPacketTouchListener(ChoiceRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.listView.setLoading(false);
        return false;
    }

}
