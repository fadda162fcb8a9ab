package com.pridavik.bar.chat.activity;

import android.view.View;

class AddContactSendClickListener implements View.OnClickListener {

	final AddContactActivity activity;

	AddContactSendClickListener(AddContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addContact();
	}
}
