/*
 * HttpHandler subclass that serves as the callback for crash-log uploads; its success hook only
 * passes the result on to the parent.
 */
package com.pridavik.bar.application;

import android.content.Context;

import com.pridavik.bar.http.net.HttpHandler;

class CrashLogHandler extends HttpHandler {

    CrashLogHandler(Context context) {
        super(context);
    }

    @Override
    protected void succeed(Object obj) {
        super.succeed(obj);
    }
}
