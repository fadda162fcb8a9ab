/*
 * Base adapter that makes itself the scroll listener of the list it is built for and passes every
 * scroll callback to an optional ScrollStateCallback. It also records whether the list is moving.
 * When scrolling stops, it redraws the rows, and if the list sits at its top or bottom it posts
 * TopReachedRunnable or BottomReachedRunnable. Those runnables then call onScrollIdle or
 * onScrollActive from the view's message queue. Subclasses supply the data, since the base methods
 * describe an empty list.
 */
package com.pridavik.bar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.pridavik.bar.adapter.scroll.ScrollStateCallback;

public class ScrollLoadAdapter extends BaseAdapter implements OnScrollListener {


	/**
	 * Package-visible so that the posted runnables can call it. It may stay null, in which case
	 * only the scrolling flag is kept up to date.
	 */
	ScrollStateCallback listener;

	private boolean scrolling;

	/**
	 * 判断列表是否在滚动
	 * 
	 * @return true while the list is scrolling
	 */
	public boolean getScrolling() {
		return scrolling;
	}

	public void setListener(ScrollStateCallback listener) {
		this.listener = listener;
	}

	/**
	 * The list view must exist before the adapter, because the constructor registers the adapter
	 * as its scroll listener.
	 */
	protected ScrollLoadAdapter(AbsListView adapterView) {
		super();
		adapterView.setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (listener != null) {
			listener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (listener != null) {
			listener.onScrollStateChanged(view, scrollState);
		}

		// The flag is cleared before notifyDataSetChanged, so rows rebuilt by that call see
		// getScrolling() return false.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			scrolling = false;

			notifyDataSetChanged(); // 也可以引起getView()

			if (listener != null) {
				postTopReached(view);

				postBottomReached(view);
			}

		} else {
			scrolling = true;
		}

	}

	private void postTopReached(AbsListView view) {
		// The top counts as reached when the first visible position is 0.
		if (view.getFirstVisiblePosition() <= 0) {
			if (listener != null) {
				view.post(new TopReachedRunnable(this, view));
			}
		}
	}

	private void postBottomReached(AbsListView view) {
		// The bottom counts as reached when the final index is visible; with 10 items, a visible
		// position 9 posts the runnable. When every item fits on screen, both the top and bottom
		// runnables are posted.
		if (view.getLastVisiblePosition() >= view.getCount() - 1) {
			if (listener != null) {
				view.post(new BottomReachedRunnable(this, view));
			}
		}
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
