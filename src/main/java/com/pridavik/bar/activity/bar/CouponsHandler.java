/*
 * Handles HTTP results for BarChoiceCouponsActivity: a customer manager info response with status
 * 1 or -2 and non-null data is written into the activity's memberInfo, and the activity's title
 * bar is rebuilt from it.
 */
package com.pridavik.bar.activity.bar;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.CustomerManagerInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class CouponsHandler extends HttpHandler {

	final BarChoiceCouponsActivity activity;

	CouponsHandler(BarChoiceCouponsActivity barChoiceCouponsActivity, Context context) {
		super(context);
		activity = barChoiceCouponsActivity;
	}

	@Override
	protected void succeed(Object obj) {
		Command command = (Command) obj;
		if (command != null) {
			if (command._cmdKey == CommandKeys.CUSTOMER_MANAGER_INFO
					&& (command._isSuccess == 1 || command._isSuccess == -2)) {
				if (command._resData != null) {
					activity.memberInfo = (CustomerManagerInfo) command._resData;
					activity.initTitleBar();
				}
			}
			// The base handler runs for every non-null command, whether or not it matched above.
			super.succeed(obj);
		}
	}
}
