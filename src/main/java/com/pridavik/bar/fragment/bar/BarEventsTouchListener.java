/*
 * Clears the events list's loading state on any touch and returns false, so the list still
 * receives and handles the touch.
 */
package com.pridavik.bar.fragment.bar;

import android.view.MotionEvent;
import android.view.View;

class BarEventsTouchListener implements View.OnTouchListener {

    final BarEventsFragment fragment;

    BarEventsTouchListener(BarEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.pullToRefreshListView.setLoading(false);
        return false;
    }
}
