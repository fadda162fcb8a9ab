/*
 * Handles the event list response for BarEventsFragment. On success it appends a later page's
 * results to the fragment's list, or replaces the list for page 1 or an empty list, then ends the
 * loading and refresh state and toggles the no-data hint. Responses for other commands reach only
 * the base handler.
 */
package com.pridavik.bar.fragment.bar;

import android.content.Context;
import android.view.View;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BarEvents;
import com.pridavik.bar.entity.BarEventsInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

import java.util.ArrayList;

class BarEventsHandler extends HttpHandler {

    final BarEventsFragment fragment;

    BarEventsHandler(BarEventsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void succeed(Object object) {
        Command command = (Command) object;
        if (command == null) {
            return;
        } else {
            if (command._cmdKey == CommandKeys.EVENT_LIST) {
                // Statuses 1 and -2 both count as success; any other status skips the list update
                // but still ends the refresh and updates the hint.
                if (command._isSuccess == 1 || command._isSuccess == -2) {
                    if (command._resData != null) {
                        fragment.eventsInfo = (BarEventsInfo) command._resData;
                        // Append only when rows exist and page is not 1; for example, three rows
                        // shown plus a page 2 result of three gives six, while page 1 swaps in the
                        // new result list.
                        if (fragment.list != null && fragment.list.size() != 0 && fragment.page != 1) {

                            fragment.list.addAll(fragment.eventsInfo.getResultlist());
                            fragment.eventsAdapter.setEvents(fragment.list);
                        } else {
                            if (fragment.list == null) {
                                fragment.list = new ArrayList<BarEvents>();
                            }
                            fragment.list = fragment.eventsInfo.getResultlist();
                            fragment.eventsAdapter.setEvents(fragment.list);
                        }
                    }
                }
                if (fragment.pullToRefreshListView != null) {
                    fragment.pullToRefreshListView.setLoading(false);
                    fragment.pullToRefreshListView.onRefreshComplete();
                }
                if (fragment.list == null || fragment.list.isEmpty()) {
                    fragment.hintTv.setVisibility(View.VISIBLE);
                } else {
                    fragment.hintTv.setVisibility(View.GONE);
                }
            }
            // The base handler runs after the fragment is updated, for every non-null command.
            super.succeed(object);
        }
    }
}
