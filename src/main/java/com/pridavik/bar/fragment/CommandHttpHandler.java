/*
 * Applies a successful network reply to the events list fragment: an entity reply's raw JSON is
 * rebound into the fragment's events info and the list is redrawn, then the list's loading and
 * refresh state is cleared.
 */
package com.pridavik.bar.fragment;

import android.content.Context;

import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.entity.EventsInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.data.JsonBinder;
import com.pridavik.bar.http.net.HttpHandler;

class CommandHttpHandler extends HttpHandler {
	final EventsFragemnt fragment;

	CommandHttpHandler(EventsFragemnt fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void succeed(Object object) {
		Command command = (Command) object;
		// A null reply skips all work, so the refresh spinner is not stopped and the base success
		// handler is not called.
		if (command != null) {
			if (command._resData instanceof BaseEntity) {
				// requestEventData parses the answer as BarEventsInfo; this list reads its rows as Events
				fragment.eventsInfo = JsonBinder.buildNonNullBinder().fromJson(command.jsonStr, EventsInfo.class);
				fragment.refreshData();
			}
			fragment.pullToRefreshListView.setLoading(false);
			fragment.pullToRefreshListView.onRefreshComplete();
			super.succeed(object);
		}
	}
}
