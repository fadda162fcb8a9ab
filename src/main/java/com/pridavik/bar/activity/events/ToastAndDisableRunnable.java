/*
 * Ends a GroupJoinTask step by closing its activity's progress dialog, toasting errorMsg and
 * disabling the group row.
 */
package com.pridavik.bar.activity.events;

import android.widget.Toast;

class ToastAndDisableRunnable implements Runnable {
    final GroupJoinTask task;
    private final String errorMsg;

    ToastAndDisableRunnable(GroupJoinTask grouptask, String s)
    {
        task = grouptask;
        errorMsg = s;
    }

    @Override
    public void run()
    {
        task.activity.dismissProgress();
        Toast.makeText(task.activity.activity, errorMsg, Toast.LENGTH_SHORT).show();
        task.activity.groupRow.setEnabled(false);
    }
}
