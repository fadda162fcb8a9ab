package com.pridavik.bar.activity.comment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clears the list's loading flag on any touch.
 */
class CommentListTouchListener implements View.OnTouchListener {
	final CommentListActivity activity;

	CommentListTouchListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.listView.setLoading(false);
		// Returning false leaves the event unconsumed, so the list still scrolls and refreshes
		// normally.
		return false;
	}
}
