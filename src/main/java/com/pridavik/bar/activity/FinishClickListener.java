package com.pridavik.bar.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BaseFragmentActivity activity;
	
	FinishClickListener(BaseFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((BaseFragmentActivity) activity).finish();
	}
}
