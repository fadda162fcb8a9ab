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
		// Broadcasts "order_refresh" with no intent (listeners reload themselves), then closes the
		// screen.
		this.activity.eventManager.sendBroadcast("order_refresh",
				(Intent) null);
		this.activity.finish();
	}
}
