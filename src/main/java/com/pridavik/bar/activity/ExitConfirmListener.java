/*
 * Confirm-dialog OK handler: runs the activity's exitApp with the stored context, then dismisses
 * the dialog and finishes the activity, in that order.
 */
package com.pridavik.bar.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

class ExitConfirmListener implements OnClickListener {

	final BaseActivity activity;
	private final Context context;

	ExitConfirmListener(BaseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		activity.exitApp(context);
		activity.dialog.dismiss();
		activity.finish();
	}
}
