/*
 * Background task that removes one contact. It deletes the user on the chat server, then in the
 * local UserDao store, then from the chat helper's in-memory contact map. On success it posts
 * RemoveUserRunnable to the UI thread and notifies MainActivity. Any exception instead posts
 * DeleteErrorRunnable with the message prefix.
 */
package com.pridavik.bar.activity.user;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.chat.BarHXSDKHelper;
import com.pridavik.bar.chat.connection.ChatManager;
import com.pridavik.bar.db.UserDao;
import com.pridavik.bar.entity.chat.User;

class DeleteContactRunnable implements Runnable {
    final MyFriendsActivity activity;
    private final ProgressDialog dialog;
    private final String errorPrefix;
    private final User user;

    DeleteContactRunnable(MyFriendsActivity activity, User user, ProgressDialog dialog, String errorPrefix) {
        super();
        this.activity = activity;
        this.user = user;
        this.dialog = dialog;
        this.errorPrefix = errorPrefix;
    }

    @Override
    public void run() {
        // The server delete runs first, so if it throws, the local store and contact map are left
        // untouched and only the error runnable runs.
        try {
            EMContactManager.getInstance().deleteContact(user.getUsername());
            (new UserDao(activity.activity)).deleteContact(user.getUsername());
            ((BarHXSDKHelper) ChatManager.getInstance()).getContacts().remove(user.getUsername());
            activity.runOnUiThread(new RemoveUserRunnable(this, dialog, user));
            MainActivity.deleteFriend(user.getUsername());
            return;
        } catch (Exception exception) {
            activity.runOnUiThread(new DeleteErrorRunnable(this, dialog, errorPrefix, exception));
            return;
        }
    }
}
