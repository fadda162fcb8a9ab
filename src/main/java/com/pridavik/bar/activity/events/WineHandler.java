/*
 * Handles the wine-info reply for EventsWineActivity: status 1 or -2 with a body stores the
 * WineInfo and rebuilds the title bar. Every non-null reply then reaches HttpHandler.succeed,
 * while a null reply is dropped without reaching the base handler.
 */
package com.pridavik.bar.activity.events;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.WineInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class WineHandler extends HttpHandler
{

    final EventsWineActivity activity;

    WineHandler(EventsWineActivity activity, Context context)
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
            if (command._cmdKey == CommandKeys.WINE_INFO && (command._isSuccess == 1 || command._isSuccess == -2) && command._resData != null)
            {
                activity.wineInfo = (WineInfo)command._resData;
                activity.initTitleBar();
            }
            super.succeed(obj);
        }
    }
}
