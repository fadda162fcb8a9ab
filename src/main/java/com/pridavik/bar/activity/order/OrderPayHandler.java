/*
 * Turns a successful order charge reply into the payment step for OrderPayActivity. The reply's
 * charge is serialized to JSON and put under the Ping++ charge extra key. It is then handed to the
 * app's WXPayEntryActivity, started for a result with request code 1. A success reply without data
 * shows the pay error dialog instead. The base handler runs for every non-null reply.
 */
package com.pridavik.bar.activity.order;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.ChargeInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.data.JsonVoParser;
import com.pridavik.bar.http.net.HttpHandler;

class OrderPayHandler extends HttpHandler {
	final OrderPayActivity activity;

	OrderPayHandler(OrderPayActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void succeed(Object o) {
		final Command re = (Command) o;
		if (re != null) {
			if (re._cmdKey == CommandKeys.ORDER_CHARGE) {
				if (re._isSuccess == 1 || re._isSuccess == -2) {
					if (re._resData != null) {
						ChargeInfo orderInfo = (ChargeInfo) re._resData;
						
						// 调起支付页面
						Intent ali = new Intent();
						String packageName2 = activity.getPackageName();
						// The target class name is built from the running package name, so it
						// tracks the installed application package rather than a fixed one.
						ComponentName aliName = new ComponentName(packageName2, packageName2 + ".wxapi.WXPayEntryActivity");
						ali.setComponent(aliName);
						ali.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", JsonVoParser.getInstance().getJson(orderInfo.getCharge()));
						activity.startActivityForResult(ali, 1);
					
					} else {
						activity.showPayDialog(activity.activity.getString(R.string.order_pay_error), "", activity.activity.getString(R.string.order_pay_error_info) );
					}
				}
			}
			
			super.succeed(o);
		}
	}

}
