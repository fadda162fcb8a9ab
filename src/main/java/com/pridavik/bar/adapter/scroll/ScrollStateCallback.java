/*
 * Extends the list scroll listener with separate callbacks for when scrolling comes to rest and
 * when it becomes active again.
 */
package com.pridavik.bar.adapter.scroll;

import android.widget.AbsListView;

/**
 * 滚动和停止滚动的回调接口.
 *
 */
public interface ScrollStateCallback extends AbsListView.OnScrollListener {

    void onScrollIdle(AbsListView view);

    void onScrollActive(AbsListView view);

}
