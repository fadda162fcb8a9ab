/*
 * Click handler that closes the dialog the given base activity currently holds, leaving the page
 * itself open.
 */
package com.pridavik.bar.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener {

	final BaseActivity activity;

	DialogDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
