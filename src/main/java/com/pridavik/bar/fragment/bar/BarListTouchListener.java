/*
 * Clears the bar list's loading flag on any touch and returns false, so the list still receives
 * and handles the touch itself.
 */
package com.pridavik.bar.fragment.bar;

import android.view.MotionEvent;
import android.view.View;

class BarListTouchListener implements View.OnTouchListener {

    final BarFragment fragment;

    BarListTouchListener(BarFragment barFragment) {
        this.fragment = barFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.barListView.setLoading(false);
        return false;
    }

}
