package com.pridavik.bar.view.ui.wheel;

/**
 * 滚轮开始滚动和停下时的回调
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
