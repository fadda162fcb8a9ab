/*
 * Response handler for the register screen's three requests, chosen by command key. A REGISTER
 * reply that passes every check calls initTitleViews. A LOGIN reply installs the member as current
 * user, saves the registered account and password in AppPrefs, clears the H5 session and starts
 * the chat login through loginEmob. A usable GET_CODE reply is kept as codeInfo.
 */
package com.pridavik.bar.activity.user;

import android.content.Context;

import com.pridavik.bar.R;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppPrefs;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.entity.CodeInfo;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.entity.UserInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;

class RegisterHttpHandler extends HttpHandler {
    final RegisterActivity activity;

    RegisterHttpHandler(RegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void succeed(Object object) {
        // Each response replaces whatever command3 held before, whatever its key.
        activity.command3 = (Command)object;
        if(activity.command3 != null) {
            if(activity.command3._cmdKey == CommandKeys.REGISTER) {
                // REGISTER accepts only status 1. Any other status shows the failure text,
                // followed by the server's message when the data is a String, and returns without
                // calling super.succeed.
                if(activity.command3._isSuccess != 1) {
                    if(activity.command3._resData instanceof String) {
                        String s1 = StringUtils.trimNullToEmpty((String)activity.command3._resData);
                        ToastUtils.showToast(activity.context, (new StringBuilder(String.valueOf(activity.context.getString(R.string.Registration_failed)))).append(s1).toString());
                    }
                    return;
                }
                if(activity.command3._resData == null) {
                    if(activity.command3._resData instanceof String) {
                        String s = StringUtils.trimNullToEmpty((String)activity.command3._resData);
                        ToastUtils.showToast(activity.context, (new StringBuilder(String.valueOf(activity.context.getString(R.string.Registration_failed)))).append(s).toString());
                    }
                    return;
                }
                BaseEntity baseentity = (BaseEntity)activity.command3._resData;
                // The entity's error code must trim to exactly "0"; a null code becomes empty and
                // also fails, so its error message is shown and the method returns.
                if(!StringUtils.trimNullToEmpty(baseentity.getErrorCode()).equals("0")) {
                    String s = StringUtils.trimNullToEmpty(baseentity.getErrorMsg());
                    ToastUtils.showToast(activity.context, (new StringBuilder(String.valueOf(activity.context.getString(R.string.Registration_failed)))).append(s).toString());
                    return;
                }
                activity.initTitleViews();
            }
            if(activity.command3._cmdKey == CommandKeys.LOGIN) {
                // LOGIN accepts status 1 or -2. For any other status the data is cast to String
                // for the toast, and the method returns.
                if(activity.command3._isSuccess != 1 && activity.command3._isSuccess != -2) {
                    String s2 = StringUtils.trimNullToEmpty((String)activity.command3._resData);
                    ToastUtils.showToast(activity.context, (new StringBuilder(String.valueOf(activity.context.getString(R.string.user_login_fail)))).append(s2).toString());
                    return;
                }
                if(activity.command3._resData != null) {
                    UserInfo userinfo = (UserInfo)activity.command3._resData;
                    if(userinfo.getMember() != null) {
                        User user = userinfo.getMember();
                        // The member object is given the password typed at registration before it
                        // becomes the current user.
                        user.setUserPwd(activity.registeredPassword);
                        ZooApplication.getInstance().setCurrentUser(user);
                        AppPrefs.setUserAcct(activity.getApplicationContext(), activity.registeredUsername);
                        AppPrefs.setUserPwd(activity.getApplicationContext(), activity.registeredPassword);
                        AppPrefs.clearH5Session(activity.getApplicationContext());
                        // The chat login uses the member id, not the entered username, as its
                        // account.
                        activity.loginEmob(user.getId(), activity.registeredPassword);
                    }
                }
            }
            if(activity.command3._cmdKey == CommandKeys.GET_CODE && (activity.command3._isSuccess == 1 || activity.command3._isSuccess == -2) && activity.command3._resData != null)
                activity.codeInfo = (CodeInfo)activity.command3._resData;
            // This runs only when none of the early returns fired, so failed REGISTER or LOGIN
            // replies never reach the base handler.
            super.succeed(object);
        }
    }
}
