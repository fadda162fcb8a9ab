/*
 * Stores a successful bar seat reply as OrderSeatActivity's seatInfo and rebuilds the views from
 * it with getAllViews. Replies with another key, a failure flag or no data leave the activity
 * unchanged, and the base handler runs for every non-null reply.
 */
package com.pridavik.bar.activity.order;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.SeatInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class OrderSeatHandler extends HttpHandler {
	final OrderSeatActivity activity;

	OrderSeatHandler(OrderSeatActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void succeed(Object o) {
		Command command = (Command) o;
		if (command != null) {
			if (command._cmdKey == CommandKeys.BAR_SEAT) {
				if (command._isSuccess == 1 || command._isSuccess == -2) {
					if (command._resData != null) {
						this.activity.seatInfo = (SeatInfo) command._resData;
						this.activity.getAllViews();
					}
				}
			}

			super.succeed(o);
		}

	}
}
