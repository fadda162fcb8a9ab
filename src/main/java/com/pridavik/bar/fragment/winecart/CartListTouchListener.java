/*
 * Clears the list's loading flag on any touch and returns false, so the list still handles the
 * touch for scrolling, clicks and pulls.
 */
package com.pridavik.bar.fragment.winecart;

import android.view.MotionEvent;
import android.view.View;

class CartListTouchListener implements View.OnTouchListener{
    CartListTouchListener(CartItemFragment cartItemFragment) {
        fragment = cartItemFragment;
    }

    final CartItemFragment fragment;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.orderListView.setLoading(false);
        return false;
    }

}
