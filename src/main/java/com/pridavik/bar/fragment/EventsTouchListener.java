/*
 * Clears the events list's loading flag on every touch and returns false, so the list still
 * handles the touch itself.
 */
package com.pridavik.bar.fragment;

import android.view.MotionEvent;
import android.view.View;

class EventsTouchListener implements View.OnTouchListener {
	final EventsFragemnt fragment ;

	EventsTouchListener(EventsFragemnt eventsFragemnt) {
		fragment = eventsFragemnt;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		fragment.pullToRefreshListView.setLoading(false);
		return false;
	}
}
