package com.pridavik.bar.chat.activity;

class AddContactResultRunnable implements Runnable {

	final AddContactActivity activity;
	private final String text;

	AddContactResultRunnable(AddContactActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.showToast(text);
	}
}
