/*
 * Only a sale-ticket reply with success flag 1 or -2 and non-null data reaches the activity: it is
 * stored as saleInfo and merged by initTitleBar. Every sale-ticket reply, successful or not, then
 * clears loading and completes the refresh. Every non-null command is passed on to
 * HttpHandler.succeed.
 */
package com.pridavik.bar.activity.sale;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.SaleInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class RedPacketHandler extends HttpHandler {

    final RedPacketActivity activity;

    RedPacketHandler(RedPacketActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void succeed(Object result) {
        Command localCommand = (Command) result;
        if (localCommand != null) {
            if (localCommand._cmdKey == CommandKeys.REQUEST_SALE_TICKET) {
                if (localCommand._isSuccess == 1||localCommand._isSuccess==-2) {
                    Object localObject = localCommand._resData;
                    if (localObject != null) {
                        this.activity.saleInfo = ((SaleInfo) localObject);
                        this.activity.initTitleBar();

                    }
                }
                this.activity.listView.setLoading(false);
                this.activity.listView.onRefreshComplete();
            }
            super.succeed(result);
        }
    }

}
