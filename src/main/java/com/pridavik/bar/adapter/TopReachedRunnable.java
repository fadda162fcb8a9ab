/*
 * Posted by ScrollLoadAdapter when the list stops at its first item; it passes the list view to
 * the adapter listener's onScrollIdle.
 */
package com.pridavik.bar.adapter;

import android.widget.AbsListView;

class TopReachedRunnable implements Runnable {
	
	final ScrollLoadAdapter outer;

	private final AbsListView view;
	
    TopReachedRunnable(ScrollLoadAdapter outer,AbsListView view) {
    	this.outer = outer;
        this.view = view;
    }
    @Override
    public void run() {
        outer.listener.onScrollIdle(view);
    }
}
