/*
 * Forwards a click on the map screen's confirm button to BarMapActivity.sendLocation.
 */
package com.pridavik.bar.activity.bar;

import android.view.View;

class LocationClickListener implements View.OnClickListener {

	final BarMapActivity activity;

	LocationClickListener(BarMapActivity barMapActivity) {
		activity = barMapActivity;
	}

	@Override
	public void onClick(View v) {
		activity.sendLocation(v);
	}
}
