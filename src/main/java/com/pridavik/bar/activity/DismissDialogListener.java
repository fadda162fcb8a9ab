package com.pridavik.bar.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final BaseActivity activity;
	
	DismissDialogListener(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.dialog.dismiss();
		
	}

}
