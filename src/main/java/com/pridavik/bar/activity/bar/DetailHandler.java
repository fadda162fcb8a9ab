/*
 * Handles network results for BarDetalisActivity for three command keys: bar detail, add favourite
 * and cancel favourite. A result counts only when its status is 1 or -2 and its data is non-null.
 * Bar detail fills the screen, while both favourite results swap the collect icon, call the
 * activity's getAllViews and show a toast.
 */
package com.pridavik.bar.activity.bar;

import android.content.Context;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BarDetail;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.ToastUtils;

class DetailHandler extends HttpHandler {

	final BarDetalisActivity activity;

	DetailHandler(BarDetalisActivity barDetalisActivity, Context context) {
		super(context);
		activity = barDetalisActivity;
	}

	@Override
	protected void succeed(Object obj) {
		Command command = (Command) obj;
		if (command != null) {

			if (command._cmdKey == CommandKeys.BAR_DETAIL
					&& (command._isSuccess == 1 || command._isSuccess == -2)) {
				if (command._resData != null) {
					activity.barDetail = (BarDetail) command._resData;
					activity.fillBarInfo();
				}
			}
			// 收藏
			if (command._cmdKey == CommandKeys.ADD_FAVOURITE
					&& (command._isSuccess == 1 || command._isSuccess == -2)) {
				if (command._resData != null) {
					// The add case sets the filled icon before calling getAllViews; the cancel
					// case below does the same in the opposite order with the empty icon.
					activity.collectIv.setBackgroundResource(R.drawable.praise_icon);
					activity.getAllViews();
					ToastUtils.show(activity.activity, activity.activity.getString(R.string.user_favourite_success));
				}
			}
			// 取消收藏
			if (command._cmdKey == CommandKeys.CANCEL_FAVOURITE
					&& (command._isSuccess == 1 || command._isSuccess == -2)) {
				if (command._resData != null) {
					activity.getAllViews();
					activity.collectIv.setBackgroundResource(R.drawable.praise_no_icon);
					ToastUtils.show(activity.activity, activity.activity.getString(R.string.user_favourite_cancel_success));
				}
			}

			// Runs for every non-null command after the key checks above.
			super.succeed(obj);
		}
	}
}
