/*
 * Handles the reply to a bar wine request for BarWineActivity. A successful reply carrying data
 * becomes the activity's wineInfo, and initTitleBar is then called on it.
 */
package com.pridavik.bar.activity.order;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.WineInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class BarWineHttpHandler extends HttpHandler {
	final BarWineActivity activity;

	BarWineHttpHandler(BarWineActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void succeed(Object o) {
		Command command = (Command) o;
		// A null reply skips both the update and the base handler; any other reply reaches
		// super.succeed.
		if (command != null) {
			if (command._cmdKey == CommandKeys.BAR_WINE && (command._isSuccess == 1
					|| command._isSuccess == -2) && command._resData != null) {
				this.activity.wineInfo = (WineInfo) command._resData;
				this.activity.initTitleBar();
			}

			super.succeed(o);
		}
	}
}
