/*
 * Clears the friend-events list's loading flag on every touch.
 */
package com.pridavik.bar.activity.friends;

import android.view.MotionEvent;
import android.view.View;

class LoadingResetTouchListener implements View.OnTouchListener {
	
	final FriendsEventsActivity activity;

	LoadingResetTouchListener(FriendsEventsActivity appV2Activity) {
		this.activity = appV2Activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.listView.setLoading(false);
		// Returning false leaves the touch unconsumed, so the list still scrolls and clicks as
		// usual.
		return false;
	}
}
