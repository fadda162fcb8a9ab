package com.pridavik.bar.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表: the groups the chat account is in, by name; a tap opens the group chat.
 */
public class GroupsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** the groups screen on show, or null */
	public static GroupsActivity instance;

	private final List<EMGroup> groups = new ArrayList<EMGroup>();
	private ArrayAdapter<String> adapter;
	private final List<String> names = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_groups);
		instance = this;
		setReturnButtonVisible(true);
		setTitle2(getString(R.string.group_chat));
		ListView listView = (ListView) findViewById(R.id.lv_content);
		adapter = new ArrayAdapter<String>(this, R.layout.row_group, R.id.name, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/** Shows the groups again; others call it when the groups change. */
	@Override
	public void onResume() {
		super.onResume();
		groups.clear();
		groups.addAll(EMGroupManager.getInstance().getAllGroups());
		names.clear();
		for (EMGroup group : groups) {
			names.add(group.getGroupName());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
		intent.putExtra("groupId", groups.get(position).getGroupId());
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
