/*
 * Makes the personal fragment's friend message indicator visible on any event, ignoring the
 * intent; nothing here hides it again.
 */
package com.pridavik.bar.fragment;

import android.content.Intent;
import android.view.View;

import com.pridavik.bar.reciver.EventManager;

class PersonalFriendMsgListener implements EventManager.EventCallback {

    final PersonalFragment fragment;

    PersonalFriendMsgListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Intent intent) {
        fragment.friendMsgTv.setVisibility(View.VISIBLE);
    }
}
