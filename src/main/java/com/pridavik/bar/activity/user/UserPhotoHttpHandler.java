/*
 * Response handler for the user photo screen, covering detail load, photo delete and photo upload
 * replies. Status 1 or -2 counts as accepted, and every non-null response is passed on to the base
 * HttpHandler. A delete and a successful upload both reload the user detail and broadcast
 * "user_refresh" through the activity's EventManager.
 */
package com.pridavik.bar.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.entity.UserDetailInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

import java.util.ArrayList;

class UserPhotoHttpHandler extends HttpHandler {
    final UserPhotoActivity activity;

    UserPhotoHttpHandler(UserPhotoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void succeed(Object object) {
        Command command = (Command)object;
        if(command != null) {
            if(command._cmdKey == CommandKeys.GET_USER_DETAIL && (command._isSuccess == 1 || command._isSuccess == -2) && command._resData != null) {
                // The detail data replaces userDetail, and the views are rebuilt from it.
                activity.userDetail = (UserDetailInfo)command._resData;
                activity.initTitleViews();
            }
            if(command._cmdKey == CommandKeys.DELETE_PHOTO && (command._isSuccess == 1 || command._isSuccess == -2) && command._resData != null) {
                activity.loadUserDetail();
                // After a delete the grid leaves multi-select mode with an empty selection list,
                // the first bottom bar returns in place of the second, and the next button is
                // hidden. The reset button performs the same steps except for clearing the
                // selection.
                activity.adapter.setMultiSelect(false);
                activity.adapter.setSelectedImages(new ArrayList());
                activity.adapter.notifyDataSetChanged();
                activity.bottomOneLayout.setVisibility(View.VISIBLE);
                activity.bottomTwoLayout.setVisibility(View.GONE);
                activity.setNextButtonVisible(false);
                activity.eventManager.sendBroadcast("user_refresh", (Intent) null);
                ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.delete_success));
            }
            if(command._cmdKey == CommandKeys.UPLOAD_PHOTO && (command._isSuccess == 1 || command._isSuccess == -2)) {
                // Upload success needs an accepted status plus a BaseEntity whose error code trims
                // to "0"; a null reply gets the plain failure toast.
                if(command._resData instanceof BaseEntity && StringUtils.trimNullToEmpty(((BaseEntity) command._resData).getErrorCode()).equals("0")) {
                    activity.loadUserDetail();
                    activity.eventManager.sendBroadcast("user_refresh", (Intent) null);
                    ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.photo_upload_success));
                } else if(command._resData == null) {
                    ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.photo_upload_fail));
                } else {
                    // Other replies supply their message from the entity or as a plain string. A
                    // non-empty message is appended to the failure text, and an empty one leaves
                    // the failure text on its own.
                    String s = command._resData instanceof BaseEntity ? ((BaseEntity) command._resData).getErrorMsg() : (String)command._resData;
                    if(StringUtils2.isNotEmpty(s)) {
                        ToastUtils.showToast(activity.activity, (new StringBuilder(String.valueOf(activity.activity.getString(R.string.photo_upload_fail)))).append(s).toString());
                    } else {
                        ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.photo_upload_fail));
                    }
                }
            }
            super.succeed(object);
        }
    }
}
