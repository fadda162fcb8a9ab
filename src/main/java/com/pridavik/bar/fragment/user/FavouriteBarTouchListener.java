/*
 * Clears the favourite-bar list's loading flag on each touch and returns false, so the list goes
 * on handling the touch.
 */
package com.pridavik.bar.fragment.user;

import android.view.MotionEvent;
import android.view.View;

class FavouriteBarTouchListener implements View.OnTouchListener {

    final FavouriteBarFragment fragment;

    FavouriteBarTouchListener(FavouriteBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.barListView.setLoading(false);
        return false;
    }

}
