/*
 * Handles HTTP replies for EventsOrderActivity: an order-info reply with status 1 or -2 and a body
 * stores the Order on the activity and opens OrderPayActivity. Every non-null reply, matched or
 * not, is then passed to HttpHandler.succeed, and a null reply is dropped.
 */
package com.pridavik.bar.activity.events;

import android.content.Context;
import android.os.Bundle;

import com.pridavik.bar.activity.order.OrderPayActivity;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.Order;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class OrderHandler extends HttpHandler
{

    final EventsOrderActivity activity;

    OrderHandler(EventsOrderActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void succeed(Object obj)
    {
        Command command = (Command)obj;
        if (command != null)
        {
            // Status -2 is accepted the same as 1, as in the other reply handlers of this package.
            if (command._cmdKey == CommandKeys.ORDER_INFO && (command._isSuccess == 1 || command._isSuccess == -2) && command._resData != null)
            {
                // order is stored on the activity before the pay page opens. The pay page gets
                // an empty bundle.
                activity.order = (Order)command._resData;
                Bundle bundle = new Bundle();
                activity.startPage(activity.activity, OrderPayActivity.class, bundle);
            }
            super.succeed(obj);
        }
    }
}
