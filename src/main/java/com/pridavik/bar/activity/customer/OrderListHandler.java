/*
 * Receives the order-list reply for CustomerOrderActivity, stores it in orderInfo, has
 * initTitleBar merge it into the list, and ends the pull-to-refresh animation.
 */
package com.pridavik.bar.activity.customer;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.OrderInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class OrderListHandler extends HttpHandler
{
    final CustomerOrderActivity activity;
    OrderListHandler(CustomerOrderActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void succeed(Object obj)
    {
        Command command = (Command)obj;
        if(command != null)
        {
            if(command._cmdKey == CommandKeys.CUSTOMER_ORDER_LIST)
            {
                if(command._isSuccess == 1 || command._isSuccess == -2)
                {
                    Object resData = command._resData;
                    // An empty payload leaves orderInfo and the list unchanged.
                    if(resData != null)
                    {
                        activity.orderInfo = (OrderInfo)resData;
                        activity.initTitleBar();
                        activity.refreshListView.setLoading(false);
                    }
                }
                // Runs for any result code of the list command, so the refresh indicator stops
                // even when the request failed.
                activity.refreshListView.onRefreshComplete();
            }
            super.succeed(obj);
        }
    }
}
