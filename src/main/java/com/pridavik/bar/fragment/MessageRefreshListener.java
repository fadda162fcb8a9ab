/*
 * Reloads the message fragment through its refresh method each time the event fires, without
 * reading the intent.
 */
package com.pridavik.bar.fragment;

import android.content.Intent;

import com.pridavik.bar.reciver.EventManager;

class MessageRefreshListener implements EventManager.EventCallback {

    final MessageFragment fragment;

    MessageRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Intent intent) {
        fragment.refresh();
    }
}
