/*
 * A handler callback for the home fragment that consumes no messages, since it always returns
 * false.
 */
package com.pridavik.bar.fragment;

import android.os.Handler;
import android.os.Message;

class HomeMessageCallback implements Handler.Callback {

	final HomeFragment fragment;

	HomeMessageCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
