/*
 * Decides from the vertical position of a touch whether to close the MorePopWindow.
 */
package com.pridavik.bar.view.popupWindow;

import android.view.MotionEvent;
import android.view.View;

import com.pridavik.bar.R;

/**
 * Dismisses the window when a touch is released above the menu layout.
 */
class MoreTouchListener implements View.OnTouchListener {
    final MorePopWindow window;

    MoreTouchListener(MorePopWindow popupWindow) {
        window = popupWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The top is read again on every event, so it follows the current layout.
        int top = window.mMenuView.findViewById(R.id.pop_layout).getTop();
        int currentY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && currentY < top) {
            window.dismiss();
        }
        // Returns true for every event, so each touch is consumed whether or not it closed the
        // window.
        return true;
    }
}
