/*
 * Handles the order submission reply for OrderSubmitActivity. Unlike the other handlers here, it
 * calls the base handler first. For a successful submit reply with data, it stores the returned
 * Order. When that order holds an order number, it opens OrderPayActivity with the number and
 * amount, then closes the submit screen. An order without a number shows the submit-failure toast
 * instead.
 */
package com.pridavik.bar.activity.order;

import android.content.Context;
import android.os.Bundle;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.Order;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

class OrderSubmitHandler extends HttpHandler {
	final OrderSubmitActivity activity;

	OrderSubmitHandler(OrderSubmitActivity activity, Context context) {
		super(context);
		this.activity = activity;

	}

	@Override
	protected void succeed(Object o) {
		final Command re = (Command) o;
		if (re != null) {
			super.succeed(o);

			if (re._cmdKey == CommandKeys.ORDER_SUBMIT) {
				if (re._isSuccess == 1 || re._isSuccess == -2) {
					if (re._resData != null) {
						this.activity.order = (Order) re._resData;
						if (this.activity.order != null
								&& this.activity.order.getOrder() != null
								&& StringUtils2.isNotEmpty(this.activity.order.getOrder().getOrderNo())) {
							Bundle data = new Bundle();
							data.putString("orderNo", StringUtils.trimNullToEmpty(this.activity.order.getOrder().getOrderNo()));
							data.putString("orderPrice", StringUtils.trimNullToEmpty(this.activity.order.getOrder().getAmount()));
							this.activity.startPage(this.activity.activity, OrderPayActivity.class, data);
							// finish follows startPage, so the pay screen is already requested
							// when the submit screen closes.
							this.activity.finish();
						} else {
							ToastUtils.showToast(this.activity.activity, this.activity.activity.getString(R.string.order_submit_fail));
						}
					}
				}
			}

		}
	}

}
