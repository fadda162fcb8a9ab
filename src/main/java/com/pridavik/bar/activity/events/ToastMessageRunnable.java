/*
 * Ends a GroupJoinTask step by closing the progress dialog and toasting errorMsg followed by the
 * EaseMob exception's message.
 */
package com.pridavik.bar.activity.events;

import android.widget.Toast;

class ToastMessageRunnable implements Runnable {
    final GroupJoinTask task;
    private final String errorMsg;
    private final com.easemob.exceptions.EaseMobException error;

    ToastMessageRunnable(GroupJoinTask grouptask, String s, com.easemob.exceptions.EaseMobException exception)
    {
        task = grouptask;
        errorMsg = s;
        error = exception;
    }

    @Override
    public void run()
    {
        task.activity.dismissProgress();
        // String.valueOf prints a null errorMsg as "null" instead of throwing.
        Toast.makeText(task.activity.activity, (new StringBuilder(String.valueOf(errorMsg))).append(error.getMessage()).toString(), Toast.LENGTH_SHORT).show();
    }
}
