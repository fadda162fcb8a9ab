/*
 * Handles two kinds of reply for OrderDetailActivity. An order detail reply stores the detail and
 * its order on the activity, then rebuilds the views with getAllViews. A refund info reply whose
 * error code is "0" passes the Ping++ Refund to showRefundResult. The base handler runs after both
 * checks.
 */
package com.pridavik.bar.activity.order;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.OrderDetailInfo;
import com.pridavik.bar.entity.RefundInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pingplusplus.model.Refund;

class OrderDetailHandler extends HttpHandler {
	final OrderDetailActivity activity;

	OrderDetailHandler(OrderDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void succeed(Object o) {
		// Expects a non-null Command, because its fields are read without a null check.
		Command command = (Command) o;
		if (command._cmdKey == CommandKeys.ORDER_DETAIL
				&& (command._isSuccess == 1 || command._isSuccess == -2)) {
			if (command._resData != null) {
				this.activity.detailInfo = (OrderDetailInfo) command._resData;
				this.activity.cartOrder = this.activity.detailInfo.getOrder();
				this.activity.getAllViews();
			}
		}

		if (command._cmdKey == CommandKeys.REFUND_INFO
				&& (command._isSuccess == 1 || command._isSuccess == -2)) {
			if (command._resData != null) {
				RefundInfo refundInfo = (RefundInfo) command._resData;
				// Only an error code equal to "0" after trimNullToEmpty shows the refund; any
				// other code shows nothing here.
				if (StringUtils.trimNullToEmpty(refundInfo.getErrorCode()).equals("0")) {
					Refund refund = refundInfo.getRefund();
					this.activity.showRefundResult(refund);
				}
			}
		}

		super.succeed(o);
	}
}
