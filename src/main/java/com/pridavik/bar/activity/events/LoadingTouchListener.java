/*
 * Clears the loading flag of EventsSignedActivity's list on each touch; returning false leaves the
 * touch for the list's own handling.
 */
package com.pridavik.bar.activity.events;

import android.view.MotionEvent;
import android.view.View;

class LoadingTouchListener
        implements View.OnTouchListener
{

    final EventsSignedActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        activity.listView.setLoading(false);
        return false;
    }

    LoadingTouchListener(EventsSignedActivity activity)
    {
        this.activity = activity;
    }
}
