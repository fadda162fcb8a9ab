/*
 * Click handler that only dismisses the MyAlertDialog it was given, whichever view was clicked.
 */
package com.pridavik.bar.view.dialog;

import android.view.View;

class MyAlertDialogDismissListener implements android.view.View.OnClickListener {

	final MyAlertDialog dialog;

	MyAlertDialogDismissListener(MyAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
