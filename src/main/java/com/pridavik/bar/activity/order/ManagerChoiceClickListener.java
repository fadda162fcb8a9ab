/*
 * Opens the manager picker from OrderSubmitActivity. It closes the dialog first, then starts
 * BarChoiceManagerActivity for a result with request code 1, passing the bar ID.
 */
package com.pridavik.bar.activity.order;

import android.os.Bundle;
import android.view.View;

import com.pridavik.bar.activity.bar.BarChoiceManagerActivity;

class ManagerChoiceClickListener implements View.OnClickListener {
	final OrderSubmitActivity activity;

	ManagerChoiceClickListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.dismissDialog();
		Bundle data = new Bundle();
		data.putString("barID", this.activity.barId);
		// managerID is put only when a manager is already chosen, so on a first pick the bundle
		// holds just barID.
		if (this.activity.manager != null)
			data.putString("managerID",
					this.activity.manager.getId());
		this.activity.startPageForResult(this.activity.activity,
				BarChoiceManagerActivity.class, data, 1);
	}
}
