/*
 * Closes the DatePopupWindow it was built with on click, without calling that window's callback.
 */
package com.pridavik.bar.view.popupWindow;

import android.view.View;

class DateCancelListener implements View.OnClickListener {
	final DatePopupWindow window;

	DateCancelListener(DatePopupWindow popupWindow) {
		window = popupWindow;
	}

    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
