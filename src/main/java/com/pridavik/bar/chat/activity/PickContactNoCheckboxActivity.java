package com.pridavik.bar.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.adapter.ContactListAdapter;
import com.pridavik.bar.entity.chat.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 选择一个联系人: the friends by header letter; picking one returns its chat name as "username".
 */
public class PickContactNoCheckboxActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	protected ContactListAdapter contactAdapter;
	private final List<User> contacts = new ArrayList<User>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_contact_no_checkbox);
		setReturnButtonVisible(true);
		setTitle2(getString(R.string.select_contacts));
		Map<String, User> users = ZooApplication.getInstance().getChatContacts();
		if (users != null) {
			for (User user : users.values()) {
				if (!user.getUsername().startsWith("item_")) {
					contacts.add(user);
				}
			}
		}
		Collections.sort(contacts, new HeaderComparator());
		ListView listView = (ListView) findViewById(R.id.lv_content);
		contactAdapter = new ContactListAdapter(this, R.layout.row_contact, contacts);
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		pickContact(position);
	}

	protected void pickContact(int position) {
		setResult(RESULT_OK, new Intent().putExtra("username", contactAdapter.getUser(position).getUsername()));
		finish();
	}
}
