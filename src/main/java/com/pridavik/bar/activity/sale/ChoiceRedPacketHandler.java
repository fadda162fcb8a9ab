/*
 * For a sale-ticket reply with success flag 1 or -2 and non-null data, stores the data in the
 * activity's saleInfo and merges it through initTitleBar. Any sale-ticket reply then clears the
 * list's loading flag and ends its refresh, whatever the outcome. Every non-null command is passed
 * on to HttpHandler.succeed.
 */
package com.pridavik.bar.activity.sale;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.SaleInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class ChoiceRedPacketHandler extends HttpHandler {

    final ChoiceRedPacketActivity activity;

    ChoiceRedPacketHandler(ChoiceRedPacketActivity activity, Context context) {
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
