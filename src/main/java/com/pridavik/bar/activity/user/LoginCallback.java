/*
 * Completion callback for the chat login started after registration. On success it stores the chat
 * credentials in ZooApplication, loads all groups and conversations, opens MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes the register screen. If any of those steps throws,
 * LoginFailureRunnable2 is posted to the UI thread. Error and progress reports do nothing.
 */
package com.pridavik.bar.activity.user;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.application.ZooApplication;

class LoginCallback implements EMCallBack {
    final RegisterActivity activity;
    private final String userName;
    private final String password;

    LoginCallback(final RegisterActivity activity, final String userName, final String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onError(final int code, final String message) {
    }

    @Override
    public void onProgress(final int progress, final String status) {
    }

    @Override
    public void onSuccess() {
        try {
            activity.getAllViews();
            ZooApplication.getInstance().setChatUsername(userName);
            ZooApplication.getInstance().setChatPassword(password);
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            activity.startPageWithFlagsOnly(activity.context, MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.finish();
        } catch (final Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new LoginFailureRunnable2(this));
            return;
        }
        // The nickname update runs only after the try block completes without an exception. It
        // uses the trimmed current user id as the nickname, and a failed update is only logged.
        if (!EMChatManager.getInstance().updateCurrentUserNick(ZooApplication.currentUserId.trim()))
            Log.e("LoginActivity", "update current user nick fail");
    }
}
