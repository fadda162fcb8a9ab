/*
 * Click handler that dismisses its DefineDialog and then passes the dialog and the clicked view to
 * the OnButtonClickListener supplied at construction.
 */
package com.pridavik.bar.view.dialog;

import android.view.View;

class DefineDialogClickListener implements android.view.View.OnClickListener {

	private final DefineDialog.OnButtonClickListener listener;
	final DefineDialog dialog;

	DefineDialogClickListener(DefineDialog dialog, DefineDialog.OnButtonClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		listener.onClick(dialog, v);
	}
}
