/*
 * Handles the response to the friend-events request and pushes the result into
 * FriendsEventsActivity's events info, its views and its pull-to-refresh list.
 */
package com.pridavik.bar.activity.friends;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.FavouriteBarEventsInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class FriendsEventsHandler extends HttpHandler {
	
	final FriendsEventsActivity activity;

	FriendsEventsHandler(FriendsEventsActivity appV2Activity,Context context) {
		super(context);
		this.activity = appV2Activity;
	}
	
	@Override
	protected void succeed(Object object) {
		Command _cmd = (Command)object;
		if(_cmd != null){
			if(_cmd._cmdKey == CommandKeys.FRIEND_EVENTS){
				// Both 1 and -2 are treated as usable results, but the views are rebuilt only when
				// data came back.
				if(_cmd._isSuccess == 1 || _cmd._isSuccess == -2){
					if(_cmd._resData != null){
						activity.eventsInfo = (FavouriteBarEventsInfo)_cmd._resData;
						activity.getAllViews();
						activity.listView.setLoading(false);
					}
				}
				// This runs for every FRIEND_EVENTS response, success or not, so the refresh
				// spinner always stops.
				activity.listView.onRefreshComplete();
			}
			super.succeed(object);
		}
	}

}
