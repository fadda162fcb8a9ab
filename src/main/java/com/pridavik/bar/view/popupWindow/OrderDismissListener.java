/*
 * Closes the OrderPopupWindow when the window's root content view is clicked; that window's
 * constructor attaches it.
 */
package com.pridavik.bar.view.popupWindow;

import android.view.View;

class OrderDismissListener implements View.OnClickListener {
	final OrderPopupWindow window;

	OrderDismissListener(OrderPopupWindow popupWindow) {
		window = popupWindow;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
