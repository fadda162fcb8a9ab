/*
 * Click handler that dismisses its DefineDialog and then calls the OnButtonClickListener given at
 * construction with that dialog and the clicked view.
 */
package com.pridavik.bar.view.dialog;

import android.view.View;

class DefineDialogCallbackClickListener implements android.view.View.OnClickListener {

	private final DefineDialog.OnButtonClickListener listener;
	final DefineDialog dialog;

	DefineDialogCallbackClickListener(DefineDialog dialog, DefineDialog.OnButtonClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		listener.onClick(dialog, v);
	}
}
