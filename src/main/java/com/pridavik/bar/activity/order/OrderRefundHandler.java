/*
 * Handles replies for OrderRefundActivity. An order detail reply whose order state is not 1
 * broadcasts "order_refresh", shows a notice that the order cannot be refunded and closes the
 * screen. A refund reply with data closes the screen either way; it broadcasts "order_refresh"
 * only when the error code is "0". Both checks run on each reply before the base handler.
 */
package com.pridavik.bar.activity.order;

import android.content.Context;
import android.content.Intent;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.entity.OrderDetailInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;

class OrderRefundHandler extends HttpHandler {
	final OrderRefundActivity activity;

	OrderRefundHandler(OrderRefundActivity activity, Context context) {
		super(context);
		this.activity = activity;

	}

	@Override
	protected void succeed(Object o) {
		Command command = (Command) o;
		if (command != null) {
			if (command._cmdKey == CommandKeys.ORDER_DETAIL
					&& (command._isSuccess == 1 || command._isSuccess == -2)
					&& command._resData != null
					&& StringUtils.parseIntOrZero(
							((OrderDetailInfo) command._resData)
									.getOrder().getState()) != 1) {
				this.activity.eventManager.sendBroadcast("order_refresh",
						(Intent) null);
				ToastUtils.showNotice(this.activity.activity, "该订单不能申请退款！");
				this.activity.finish();
			}

			if (command._cmdKey == CommandKeys.ORDER_REFUND
					&& (command._isSuccess == 1 || command._isSuccess == -2)
					&& command._resData != null) {
				if (StringUtils.trimNullToEmpty(
						((BaseEntity) command._resData).getErrorCode()).equals(
						"0")) {
					ToastUtils.showNotice(this.activity.activity, "申请退款成功，请耐心等待！");
					this.activity.eventManager.sendBroadcast("order_refresh",
							(Intent) null);
					this.activity.activity.finish();
				} else {
					// On failure no "order_refresh" is broadcast, and the screen is closed through
					// the handler's own activity field.
					ToastUtils.showNotice(this.activity.activity, "申请退款失败！");
					this.activity.finish();
				}
			}

			super.succeed(o);
		}

	}
}
