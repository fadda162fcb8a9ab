package com.pridavik.bar.adapter;

import android.view.View;

import com.pridavik.bar.entity.User;

class FriendsAddContactClickListener implements android.view.View.OnClickListener {

	final FriendsAdapter adapter;

	FriendsAddContactClickListener(FriendsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		User user = (User) v.getTag();
		if (user != null) {
			adapter.listener.addContact(user.getId());
		}
	}

}
