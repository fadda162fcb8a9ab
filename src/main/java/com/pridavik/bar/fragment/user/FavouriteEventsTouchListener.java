/*
 * Clears the events list's loading flag on every touch and returns false, so the list view still
 * handles the touch itself.
 */
package com.pridavik.bar.fragment.user;

import android.view.MotionEvent;
import android.view.View;

class FavouriteEventsTouchListener implements View.OnTouchListener {

    final FavouriteEventsFragemnt fragment;

    FavouriteEventsTouchListener(FavouriteEventsFragemnt fragemnt) {
        this.fragment = fragemnt;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.pullToRefreshListView.setLoading(false);
        return false;
    }

}
