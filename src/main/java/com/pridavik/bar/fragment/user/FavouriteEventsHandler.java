/*
 * Applies a MY_FAVOURITE_EVENTS reply to FavouriteEventsFragemnt. With success code 1 or -2 and
 * result data, it stores the data in eventsInfo and lets refreshData rebuild the list. For every
 * such reply it then ends the loading and refresh state.
 */
package com.pridavik.bar.fragment.user;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.FavouriteBarEventsInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class FavouriteEventsHandler extends HttpHandler{

    final FavouriteEventsFragemnt fragment;

    FavouriteEventsHandler(FavouriteEventsFragemnt fragemnt, Context context) {
        super(context);
        fragment = fragemnt;
    }

    @Override
    protected void succeed(Object obj) {
        Command cmd = (Command) obj;
        if (cmd != null) {
            if (cmd._cmdKey == CommandKeys.MY_FAVOURITE_EVENTS) {
                if (cmd._isSuccess == 1 || cmd._isSuccess == -2) {
                    if (cmd._resData != null) {
                        fragment.eventsInfo = (FavouriteBarEventsInfo) cmd._resData;
                        fragment.refreshData();
                    }
                }
                fragment.pullToRefreshListView.setLoading(false);
                fragment.pullToRefreshListView.onRefreshComplete();
            }
            // Every non-null reply, whatever its key, also reaches the base handler.
            super.succeed(obj);
        }
    }
}
