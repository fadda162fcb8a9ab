package com.pridavik.bar.activity.user;

import android.app.ProgressDialog;
import android.widget.Toast;

class DeleteErrorRunnable implements Runnable {
    final DeleteContactRunnable parent;
    private final ProgressDialog dialog;
    private final String errorPrefix;
    private final Exception exception;

    DeleteErrorRunnable(DeleteContactRunnable param, ProgressDialog dialog2, String errorPrefix2, Exception exception2) {
        super();
        parent = param;
        dialog = dialog2;
        errorPrefix = errorPrefix2;
        exception = exception2;
    }

    @Override
    public void run() {
        dialog.dismiss();
        Toast.makeText(parent.activity.activity, (new StringBuilder(String.valueOf(errorPrefix))).append(exception.getMessage()).toString(), 1).show();
    }
}
