package com.pridavik.bar.chat.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.chat.adapter.InviteMessageAdapter;
import com.pridavik.bar.db.InviteMessgeDao;
import com.pridavik.bar.entity.chat.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知: the friend invitations, newest first; one waiting can be agreed to.
 */
public class NewFriendsMsgActivity extends BaseActivity {

	private final List<InviteMessage> messages = new ArrayList<InviteMessage>();
	private InviteMessageAdapter adapter;
	InviteMessgeDao dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friends_msg);
		setReturnButtonVisible(true);
		setTitle2(getString(R.string.Application_and_notify));
		dao = new InviteMessgeDao(this);
		adapter = new InviteMessageAdapter(this, messages);
		((ListView) findViewById(R.id.lv_content)).setAdapter(adapter);
		refresh();
	}

	void refresh() {
		messages.clear();
		messages.addAll(dao.getMessagesList());
		adapter.notifyDataSetChanged();
	}

	/** Agrees to the invitation on its own thread. */
	public void agree(InviteMessage message) {
		new Thread(new InviteAgreeRunnable(this, message)).start();
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
