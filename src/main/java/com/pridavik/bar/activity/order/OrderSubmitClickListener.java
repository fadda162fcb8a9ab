/*
 * On click, reloads OrderSubmitActivity through getAllViews and then closes its dialog.
 */
package com.pridavik.bar.activity.order;

import android.view.View;

class OrderSubmitClickListener implements View.OnClickListener {
	final OrderSubmitActivity activity;

	OrderSubmitClickListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.getAllViews();
		this.activity.dismissDialog();
	}
}
