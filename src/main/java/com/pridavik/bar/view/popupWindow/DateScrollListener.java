/*
 * When a wheel of the DatePopupWindow stops scrolling, stores that wheel's selected index in the
 * matching point field and then calls the window's dealTime.
 */
package com.pridavik.bar.view.popupWindow;

import com.pridavik.bar.R;
import com.pridavik.bar.view.ui.wheel.OnWheelScrollListener;
import com.pridavik.bar.view.ui.wheel.WheelView;

class DateScrollListener implements OnWheelScrollListener {
	final DatePopupWindow window;

	DateScrollListener(DatePopupWindow popupWindow) {
		window = popupWindow;
	}

	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The wheel is matched by view id; a wheel with any other id stores nothing but still
		// triggers dealTime.
		if (wheel.getId() == R.id.popup_date_day) {
			window.dayPoint = window.dayView.getCurrentItem();
		} else if (wheel.getId() == R.id.popup_date_hour) {
			window.hourPoint = window.hourView.getCurrentItem();
		} else if (wheel.getId() == R.id.popup_date_minute) {
			window.minutePoint = window.minuteView.getCurrentItem();
		}
		// Runs after the point is stored, so dealTime sees the new index.
		window.dealTime();
	}
}
