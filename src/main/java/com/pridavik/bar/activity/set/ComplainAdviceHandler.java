/*
 * Acts only on a complain-advice command with success flag 1 or -2 and non-null data: it shows the
 * submit_sucess message and finishes the activity. Other commands, failed flags and empty data
 * show no message and leave the screen open.
 */
package com.pridavik.bar.activity.set;

import android.content.Context;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.ToastUtils;

class ComplainAdviceHandler extends HttpHandler {

    final ComplainAdviceActivity activity;

    ComplainAdviceHandler(ComplainAdviceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void succeed(Object result) {
        Command localCommand = (Command) result;
        if (localCommand != null) {
            if (localCommand._cmdKey == CommandKeys.REQUEST_COMPLAIN_ADVICE) {
                if (localCommand._isSuccess == 1||localCommand._isSuccess==-2) {
                    Object localObject = localCommand._resData;
                    if (localObject != null) {
                        ToastUtils.showMessage(this.activity.activity, this.activity.activity.getString(R.string.submit_sucess));

                        activity.finish();

                    }
                }
            }
        }
    }

}
