/*
 * Shows or hides the message fragment's hint text when the event fires, taking the text and
 * visibility from the intent's displayTxt and isDisplay extras.
 */
package com.pridavik.bar.fragment;

import android.content.Intent;
import android.view.View;

import com.pridavik.bar.reciver.EventManager;
import com.pridavik.bar.utils.StringUtils;

class MessageHintListener implements EventManager.EventCallback {

    final MessageFragment fragment;

    MessageHintListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Intent intent) {
        if (intent != null) {
            // A missing isDisplay extra counts as false and hides the hint, and a null text is
            // shown as empty.
            boolean isDisplay = intent.getBooleanExtra("isDisplay", false);
            String displayTxt = intent.getStringExtra("displayTxt");
            fragment.hintTv.setText(StringUtils.trimNullToEmpty(displayTxt));
            if (isDisplay) {
                fragment.hintTv.setVisibility(View.VISIBLE);
            } else {
                fragment.hintTv.setVisibility(View.GONE);
            }
        }
    }
}
