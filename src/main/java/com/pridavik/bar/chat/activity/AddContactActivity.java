package com.pridavik.bar.chat.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.chat.uiUtils.UserDisplayUtils;

/**
 * 添加好友: sends a friend invitation to the chat name typed in.
 */
public class AddContactActivity extends BaseActivity {

	EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);
		setReturnButtonVisible(true);
		setTitle2(getString(R.string.add_friend));
		setNextButtonVisible(true);
		setNextButtonText(getString(R.string.add));
		setNextClickListener(new AddContactSendClickListener(this));
		nameEdit = (EditText) findViewById(R.id.activity_add_contact_edit_note);
	}

	/**
	 * An empty name or a friend already is only told; otherwise the invitation goes out on its own
	 * thread.
	 */
	void addContact() {
		String username = nameEdit.getText().toString().trim();
		if (username.length() == 0) {
			showToast(getString(R.string.Please_enter_a_username));
		} else if (UserDisplayUtils.isFriend(username)) {
			showToast(getString(R.string.This_user_is_already_your_friend));
		} else {
			new Thread(new AddContactSendRunnable(this, username)).start();
		}
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
