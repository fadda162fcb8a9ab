/*
 * Timeout-dialog OK handler: dismisses the activity's current dialog, then finishes that activity.
 */
package com.pridavik.bar.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TimeoutDismissListener implements OnClickListener {

	final BaseActivity activity;

	TimeoutDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.finish();
	}
}
