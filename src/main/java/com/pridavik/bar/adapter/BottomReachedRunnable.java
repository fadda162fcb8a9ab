/*
 * Posted by ScrollLoadAdapter when the list stops with its last item visible; it passes the list
 * view to the adapter listener's onScrollActive.
 */
package com.pridavik.bar.adapter;

import android.widget.AbsListView;

class BottomReachedRunnable implements Runnable {
	
	final ScrollLoadAdapter outer;

	private final AbsListView view;

	BottomReachedRunnable(ScrollLoadAdapter outer, AbsListView view) {
		this.outer = outer;
		this.view = view;
	}

	@Override
	public void run() {
		outer.listener.onScrollActive(view);
	}

}
