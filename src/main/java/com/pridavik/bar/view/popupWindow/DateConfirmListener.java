/*
 * On click, passes the window's current day, hour and minute values to its callback and then
 * dismisses it, so the callback must be set first.
 */
package com.pridavik.bar.view.popupWindow;

import android.view.View;

class DateConfirmListener implements View.OnClickListener {
	final DatePopupWindow window;

	DateConfirmListener(DatePopupWindow popupWindow) {
		window = popupWindow;
	}

    @Override
    public void onClick(View view) {
        window.callback.onTimeSelected(window.dayValue, window.hourValue, window.minuteValue);
        window.dismiss();
    }
}
