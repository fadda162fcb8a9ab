package com.pridavik.bar.activity.order;

import android.content.Intent;
import android.view.View;

class OrderCodeRefreshListener implements View.OnClickListener {
	final OrderCodeActivity activity;

	OrderCodeRefreshListener(OrderCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Only broadcasts "order_refresh" with no intent; listeners reload themselves.
		this.activity.eventManager.sendBroadcast("order_refresh",
				(Intent) null);
	}
}
