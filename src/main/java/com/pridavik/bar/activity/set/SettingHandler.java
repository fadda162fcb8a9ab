/*
 * Handles the update-check reply. For an update-app command, a success flag other than 1 or -2
 * returns silently. Null data shows target_error. Otherwise the data is cast to UpdateAppInfo and
 * passed to checkUpdate. The early returns skip HttpHandler.succeed, which runs after checkUpdate
 * and for any other non-null command.
 */
package com.pridavik.bar.activity.set;

import android.content.Context;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.UpdateAppInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.ToastUtils;

class SettingHandler extends HttpHandler {

    final SettingActivity activity;

    SettingHandler(SettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void succeed(Object result) {
        Command localCommand = (Command) result;
        if (localCommand != null) {
            if (localCommand._cmdKey == CommandKeys.REQUEST_UPDATE_APP) {
                if (localCommand._isSuccess != 1 && localCommand._isSuccess != -2) {
                    return;
                }
                Object localObject = localCommand._resData;
                if (localObject == null) {

                    ToastUtils.showMessage(this.activity.activity, this.activity.activity.getString(R.string.target_error));
                    return;
                }

                UpdateAppInfo ret = (UpdateAppInfo) localObject;
                if (ret != null) {
                    this.activity.checkUpdate(ret);
                }
            }
            super.succeed(result);
        }
    }

}
