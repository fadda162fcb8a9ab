/*
 * Calls OrderDetailActivity.initTitleViews each time the event it is registered for arrives; the
 * intent's contents are ignored.
 */
package com.pridavik.bar.activity.order;

import android.content.Intent;

import com.pridavik.bar.reciver.EventManager;

class OrderDetailEventListener implements EventManager.EventCallback {
	final OrderDetailActivity activity;

	OrderDetailEventListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(Intent intent) {
		this.activity.initTitleViews();
	}
}
