/*
 * Re-requests the user's details through the personal fragment's getUserDetail each time the event
 * fires; the intent is not read.
 */
package com.pridavik.bar.fragment;

import android.content.Intent;

import com.pridavik.bar.reciver.EventManager;

class PersonalRefreshListener implements EventManager.EventCallback {

    final PersonalFragment fragment;

    PersonalRefreshListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Intent intent) {
        fragment.getUserDetail();
    }
}
