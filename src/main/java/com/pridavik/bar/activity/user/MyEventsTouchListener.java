/*
 * Touch listener that clears the events list's loading flag on every touch and returns false, so
 * the list still processes the gesture.
 */
package com.pridavik.bar.activity.user;

import android.view.MotionEvent;
import android.view.View;

class MyEventsTouchListener implements android.view.View.OnTouchListener {
    final MyEventsListActivity activity;

    MyEventsTouchListener(MyEventsListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.eventsList.setLoading(false);
        return false;
    }
}
