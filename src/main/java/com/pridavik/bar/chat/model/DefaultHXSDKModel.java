package com.pridavik.bar.chat.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * HXSDKModel with the chat account in the app's preferences. Invitations wait for the user to
 * accept them.
 */
public abstract class DefaultHXSDKModel extends HXSDKModel {

	private static final String PREF_USERNAME = "chat_username";
	private static final String PREF_PASSWORD = "chat_password";

	protected Context context;

	public DefaultHXSDKModel(Context context) {
		this.context = context;
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences(context.getPackageName() + "_chat", Context.MODE_PRIVATE);
	}

	@Override
	public void setUsername(String username) {
		preferences().edit().putString(PREF_USERNAME, username).commit();
	}

	@Override
	public String getUsername() {
		return preferences().getString(PREF_USERNAME, null);
	}

	@Override
	public void setPassword(String password) {
		preferences().edit().putString(PREF_PASSWORD, password).commit();
	}

	@Override
	public String getPassword() {
		return preferences().getString(PREF_PASSWORD, null);
	}

	@Override
	public boolean getAcceptInvitationAlways() {
		return false;
	}

	@Override
	public boolean isChatroomOwnerLeaveAllowed() {
		return true;
	}
}
