/*
 * Handles replies for both the order detail request and the confirm request of
 * CustomerOrderDetailActivity, dispatching on the command key. It writes detailInfo and order into
 * the activity and drives its rendering, reloading or closing.
 */
package com.pridavik.bar.activity.customer;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.entity.OrderDetailInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;

class OrderDetailHandler extends HttpHandler {
	
	final CustomerOrderDetailActivity activity;
	OrderDetailHandler(CustomerOrderDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void succeed(Object obj)
    {
        Command command = (Command)obj;
        if(command._cmdKey == CommandKeys.CUSTOMER_ORDER_DETAIL)
            if(command._isSuccess == 1 || command._isSuccess == -2)
            {
                Object resData = command._resData;
                if(resData != null)
                {
                    activity.detailInfo = (OrderDetailInfo)resData;
                    // The order is rendered only when the error code is "0" and an order is
                    // present; anything else shows a toast and closes the screen.
                    if(StringUtils.trimNullToEmpty(activity.detailInfo.getErrorCode()).equals("0") && activity.detailInfo.getOrder() != null)
                    {
                        activity.order = activity.detailInfo.getOrder();
                        activity.getAllViews();
                    } else
                    {
                    	ToastUtils.showErrorToast(activity.activity, "订单扫描失败！");
                        activity.finish();
                    }
                }
            }
        // A confirm with error code "0" reloads the detail, so the button changes to match the new
        // state; any other code re-enables the button for a retry.
        if(command._cmdKey == CommandKeys.CONFIRM_CUSTOMER_ORDER)
            if(command._isSuccess == 1 || command._isSuccess == -2)
            {
                Object resData = command._resData;
                if(resData != null)
                    if(StringUtils.trimNullToEmpty(((BaseEntity)resData).getErrorCode()).equals("0"))
                    {
                    	ToastUtils.showToast(activity.activity, "确认订单成功！");
                        activity.initTitleViews();
                    } else
                    {
                    	ToastUtils.showToast(activity.activity, "确认订单失败！");
                        activity.confirmButton.setClickable(true);
                    }
            }
        // The base handler runs after the reply has been dispatched, whichever command it was.
        super.succeed(obj);
    }
}
