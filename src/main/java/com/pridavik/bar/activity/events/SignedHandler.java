/*
 * Merges replies to the signed-users request into EventsSignedActivity. On page 1, or when the
 * list is null or empty, the reply's result list replaces activity.users; later pages append to
 * it, and the adapter gets the merged list. Every signed-users reply, even a failed one, then
 * updates the empty hint and ends the pull-refresh.
 */
package com.pridavik.bar.activity.events;

import android.content.Context;
import android.view.View;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.CollectUserInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

import java.util.ArrayList;

class SignedHandler extends HttpHandler
{

    final EventsSignedActivity activity;

    SignedHandler(EventsSignedActivity activity, Context context)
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
            if (command._cmdKey == CommandKeys.SIGNED_USERS)
            {
                if ((command._isSuccess == 1 || command._isSuccess == -2) && command._resData != null)
                {
                    activity.userInfo = (CollectUserInfo)command._resData;
                    // Example: with 10 users shown and page 2, a reply of 10 leaves 20; a page-1
                    // reply of 10 leaves just those 10.
                    if (activity.users == null || activity.users.isEmpty() || activity.page == 1)
                    {
                        if (activity.users == null)
                            activity.users = new ArrayList<>();
                        activity.users = activity.userInfo.getResultlist();
                    } else
                    {
                        activity.users.addAll(activity.userInfo.getResultlist());
                    }
                    activity.signedAdapter.setUsers(activity.users);
                    activity.listView.setLoading(false);
                }
                // Runs outside the status check, so a failed reply still ends the refresh and sets
                // the hint from the current list.
                if (activity.users == null || activity.users.isEmpty())
                    activity.hintText.setVisibility(View.VISIBLE);
                else
                    activity.hintText.setVisibility(View.GONE);
                activity.listView.onRefreshComplete();
            }
            super.succeed(obj);
        }
    }
}
