/*
 * Handles the wine list reply for OrderWineActivity, which passes this handler to requestBarWine.
 * A successful BAR_WINE reply with data is stored in wineInfo. initTitleBar then fills the lists,
 * or closes the screen when there are no categories. The base handler runs for every non-null
 * reply.
 */
package com.pridavik.bar.activity.order;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.WineInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class WineListHandler extends HttpHandler {
    final OrderWineActivity activity;

    WineListHandler(OrderWineActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void succeed(Object o) {
        final Command re = (Command) o;
        if (re != null) {
            if (re._cmdKey == CommandKeys.BAR_WINE) {
                if (re._isSuccess == 1 || re._isSuccess == -2) {
                    if (re._resData != null) {
                        this.activity.wineInfo = (WineInfo) re._resData;
                        this.activity.initTitleBar();
                    }
                }
            }

            super.succeed(o);
        }
    }
}
