/*
 * Hides the soft keyboard on any touch of the view this listener is attached to in the message
 * fragment.
 */
package com.pridavik.bar.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.pridavik.bar.utils.CommonUtil;

class MessageTouchListener implements View.OnTouchListener {

    final MessageFragment fragment;

    MessageTouchListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtil.hideSoftInputAlways(fragment.getActivity());
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
