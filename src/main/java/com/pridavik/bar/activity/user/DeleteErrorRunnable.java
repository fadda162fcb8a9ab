/*
 * UI-thread side of a failed contact deletion: it closes the progress dialog and shows a long
 * toast made of the error prefix followed by the exception message.
 */
package com.pridavik.bar.activity.user;

import android.app.ProgressDialog;
import android.widget.Toast;

class DeleteErrorRunnable implements Runnable {
    final DeleteContactRunnable parent;
    private final ProgressDialog dialog;
    private final String errorPrefix;
    private final Exception exception;

    DeleteErrorRunnable(DeleteContactRunnable parent, ProgressDialog dialog, String errorPrefix, Exception exception) {
        super();
        this.parent = parent;
        this.dialog = dialog;
        this.errorPrefix = errorPrefix;
        this.exception = exception;
    }

    @Override
    public void run() {
        dialog.dismiss();
        // String.valueOf turns a null prefix into the text "null" instead of throwing, and a null
        // exception message is appended as "null" as well.
        Toast.makeText(parent.activity.activity, (new StringBuilder(String.valueOf(errorPrefix))).append(exception.getMessage()).toString(), Toast.LENGTH_LONG).show();
    }
}
