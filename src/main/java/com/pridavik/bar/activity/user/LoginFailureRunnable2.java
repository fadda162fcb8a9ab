/*
 * UI-thread recovery after the post-login setup fails: it logs out through ZooApplication with a
 * null callback and shows a long login-failure toast using the application context.
 */
package com.pridavik.bar.activity.user;

import android.widget.Toast;

import com.pridavik.bar.R;
import com.pridavik.bar.application.ZooApplication;

class LoginFailureRunnable2 implements Runnable {
    final LoginCallback parent;

    LoginFailureRunnable2(LoginCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        ZooApplication.getInstance().logout(null);
        Toast.makeText(parent.activity.getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
    }
}
