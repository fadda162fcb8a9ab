package com.pridavik.bar.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.chat.BarHXSDKHelper;
import com.pridavik.bar.chat.connection.ChatManager;
import com.pridavik.bar.entity.chat.RobotUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 机器人列表: the chat robots by nick; a tap opens the chat with one.
 */
public class RobotsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private final List<RobotUser> robots = new ArrayList<RobotUser>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_robots);
		setReturnButtonVisible(true);
		setTitle2(getString(R.string.robot_chat));
		Map<String, RobotUser> robotMap = ((BarHXSDKHelper) ChatManager.getInstance()).getRobotUsers();
		List<String> names = new ArrayList<String>();
		if (robotMap != null) {
			for (RobotUser robot : robotMap.values()) {
				robots.add(robot);
				names.add(robot.getNick() != null ? robot.getNick() : robot.getUsername());
			}
		}
		ListView listView = (ListView) findViewById(R.id.lv_content);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.row_robots, R.id.name, names));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, ChatActivity.class).putExtra("userId", robots.get(position).getUsername()));
	}
}
