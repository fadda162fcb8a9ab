/*
 * Response handler for the my-events list request; replies with other command keys go straight to
 * the base HttpHandler.
 */
package com.pridavik.bar.activity.user;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BarEventsInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class MyEventsHttpHandler extends HttpHandler {
    final MyEventsListActivity activity;

    MyEventsHttpHandler(MyEventsListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void succeed(Object object) {
        Command command = (Command)object;
        if(command != null) {
            if(command._cmdKey == CommandKeys.MY_EVENTS) {
                // A reply with status 1 or -2 and non-null data counts as usable, so the events
                // are stored and the views rebuilt. The refresh indicator is completed whatever
                // the status, so a failed load still ends the pull animation.
                if((command._isSuccess == 1 || command._isSuccess == -2) && command._resData != null) {
                    activity.eventsInfo = (BarEventsInfo)command._resData;
                    activity.getAllViews();
                    activity.eventsList.setLoading(false);
                }
                activity.eventsList.onRefreshComplete();
            }
            super.succeed(object);
        }
    }
}
