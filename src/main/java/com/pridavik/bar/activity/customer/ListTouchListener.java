/*
 * Clears CustomerOrderActivity's list loading flag on every touch of the list.
 */
package com.pridavik.bar.activity.customer;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener
    implements android.view.View.OnTouchListener
{
    final CustomerOrderActivity activity;
    ListTouchListener(CustomerOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        activity.refreshListView.setLoading(false);
        // Returning false leaves the touch unconsumed, so scrolling and item clicks still reach
        // the list.
        return false;
    }
}
