/*
 * Handles the reply to an order cancellation from OrderCancelActivity. A successful ORDER_CANCEL
 * reply with data shows a success notice, broadcasts "order_refresh" with no intent and closes the
 * screen.
 */
package com.pridavik.bar.activity.order;

import android.content.Context;
import android.content.Intent;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.ToastUtils;

class OrderCancelHandler extends HttpHandler {
	final OrderCancelActivity activity;

	OrderCancelHandler(OrderCancelActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void succeed(Object o) {
		Command command = (Command) o;
		if (command != null) {
			if (command._cmdKey == CommandKeys.ORDER_CANCEL
					&& (command._isSuccess == 1 || command._isSuccess == -2)
					&& command._resData != null) {
				ToastUtils.showNotice(this.activity.activity, "订单取消成功！");
				this.activity.eventManager.sendBroadcast("order_refresh",
						(Intent) null);
				this.activity.activity.finish();
			}

			// super.succeed runs after the local handling for every non-null reply, including
			// failures and replies with other keys.
			super.succeed(o);
		}

	}
}
