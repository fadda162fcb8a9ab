/*
 * Shows the chat contact list from ZooApplication with search, an index sidebar and a context-menu
 * delete. initTitleViews runs once in onCreate: it builds contacts through getAllViews, attaches
 * the adapter and listeners, and registers a sync listener. onDestroy removes that sync listener.
 * onResume posts a refresh runnable each time the screen returns. If anything throws during setup,
 * the user is sent to the login page and this screen closes.
 */
package com.pridavik.bar.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.activity.ChatActivity;
import com.pridavik.bar.chat.activity.GroupsActivity;
import com.pridavik.bar.chat.activity.NewFriendsMsgActivity;
import com.pridavik.bar.chat.activity.RobotsActivity;
import com.pridavik.bar.chat.adapter.ContactListAdapter;
import com.pridavik.bar.chat.connection.ChatManager;
import com.pridavik.bar.chat.widget.Sidebar;
import com.pridavik.bar.db.InviteMessgeDao;
import com.pridavik.bar.entity.chat.User;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.LogUtils;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.ui.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Contacts
 */
public class MyFriendsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private Sidebar sidebar;
	private List<User> contacts;
	ContactListAdapter contactAdapter;
	LinearLayout progressBar;
	ContactSyncListener syncListener;
	SearchView searchView;
	private User selectedContact;
	private String selectedUsername;
	/**
	 * When true, getAllViews posts a MainRefreshRunnable and rereads the contacts map, then resets
	 * the flag.
	 */
	private boolean needsRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_friends);
		initTitleViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initTitleBar();
	}

	/**
	 * initTitleViews
	 */
	private void initTitleViews() {
		setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.user_friends));

		setNextButtonVisible(true);
		setNextButtonText(activity.getString(R.string.add));
		setNextClickListener(new AddContactClickListener(this));

		searchView = (SearchView) findViewById(R.id.activity_my_friends_query);
		listView = (ListView) findViewById(R.id.activity_my_friends_lv);
		sidebar = (Sidebar) findViewById(R.id.activity_my_friends_sidebar);
		progressBar = (LinearLayout) findViewById(R.id.activity_my_friends_progress_bar);
		sidebar.setListView(listView);

		// The list must exist before getAllViews, which clears and fills it; the adapter is then
		// given this same list object.
		contacts = new ArrayList<User>();
		// Any exception during setup is handled as an invalid login: a toast is shown, the login
		// page is opened and this screen finishes.
		try {
			getAllViews();
			
			contactAdapter = new ContactListAdapter(activity, R.layout.row_contact, contacts);
			listView.setAdapter(contactAdapter);

			listView.setOnItemClickListener(this);
			listView.setOnTouchListener(new HideKeyboardTouchListener(this));
			searchView.addTextChangedListener(new FriendsSearchWatcher(this));
			searchView.setOnClearClickListener(new SearchClearClickListener(this));
			registerForContextMenu(listView);
			syncListener = new ContactSyncListener();
			ChatManager.getInstance().addSyncListener(syncListener);
			CommonUtil.hideSoftInputAlways(activity);
			// The progress bar shows only while contacts are not yet synced and the list is empty.
			if (!ChatManager.getInstance().isSynced() && (contacts == null || contacts.isEmpty())) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
			eventManager.registerListener("user_delete_refresh", new FriendsEventListener(this));
		} catch (Exception e) {
			ToastUtils.showToast(activity, activity.getString(R.string.user_login_invalid));
			startPageSimple(activity, UserLoginActivity.class);
			finish();
		}
	}

	public void initTitleBar() {
		try {
			runOnUiThread(new FriendsRefreshRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * get all views
	 */
	final void getAllViews() {
		// Clears in place rather than replacing the list, so the adapter's reference stays valid.
		contacts.clear();
		Map<String, User> contactsMap = ZooApplication.getInstance().getChatContacts();
		if (needsRefresh) {
			// runOnUiThread runs the runnable at once when called on the UI thread, so the reread
			// on the next line sees its effect in that case.
			runOnUiThread(new MainRefreshRunnable(this));
			contactsMap = ZooApplication.getInstance().getChatContacts();
			needsRefresh = false;
		}
		for (Map.Entry<String, User> entry : contactsMap.entrySet()) {
			// The four special keys are left out of the sorted part; robots and chatroom entries
			// are not added back below.
			if (!entry.getKey().equals("item_new_friends") && !entry.getKey().equals("item_groups")
					&& !entry.getKey().equals("item_chatroom") && !entry.getKey().equals("item_robots"))
				contacts.add(entry.getValue());
		}

		// 排序
		Collections.sort(contacts, new UserHeaderComparator(this));

		// Both special rows are inserted at index 0, groups first, so new friends ends up at row 0
		// and groups at row 1 when both are present.
		if (contactsMap.get("item_groups") != null)
			contacts.add(0, contactsMap.get("item_groups"));

		// 添加"申请与通知"
		if (contactsMap.get("item_new_friends") != null)
			contacts.add(0, contactsMap.get("item_new_friends"));
	}

	class ContactSyncListener implements ChatManager.SyncListener {
		final MyFriendsActivity outer = MyFriendsActivity.this;

		@Override
		public void onSyncResult(boolean success) {
			LogUtils.info(activityName, "on contact list sync success:" + success);
			// The result is handled through runOnUiThread, so the list update runs on the UI
			// thread whatever thread calls back.
			MyFriendsActivity.this.runOnUiThread(new FriendsLoadResultRunnable(this, success));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String username = contactAdapter.getItem(position).getUsername();
		if ("item_new_friends".equals(username)) {
			((User) ZooApplication.getInstance().getChatContacts().get("item_new_friends")).setUnreadMsgCount(0);
			startActivity(new Intent(activity, NewFriendsMsgActivity.class));
		} else if ("item_groups".equals(username)) {
			startActivity(new Intent(activity, GroupsActivity.class));
		} else if ("item_robots".equals(username)) {
			startActivity(new Intent(activity, RobotsActivity.class));
		} else {
			// 进入聊天页面
			startActivity(new Intent(activity, ChatActivity.class)
					.putExtra("userId", contactAdapter.getItem(position).getUsername()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with addSyncListener in initTitleViews; null means setup failed before
		// registering, or the listener was already removed.
		if (syncListener != null) {
			ChatManager.getInstance().removeSyncListener(syncListener);
			syncListener = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Rows 0 and 1 get no menu; these are where getAllViews places the new-friends and groups
		// entries.
		if (((AdapterView.AdapterContextMenuInfo) menuInfo).position > 1) {
			selectedContact = contactAdapter.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
			selectedUsername = selectedContact.getUsername();
			getMenuInflater().inflate(R.menu.context_contact_list, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.delete_contact) {
			{
				// Any exception from deleting or from clearing invitation messages is only
				// printed, and the item is still reported as handled.
				try {
					// delete contact
					deleteContact(selectedContact);
					// remove invitation info
					InviteMessgeDao messageDao = new InviteMessgeDao(activity);
					messageDao.deleteMessage(selectedContact.getUsername());
				} catch (Exception e) {
					e.printStackTrace();
				}

				return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * delete contact
	 * 
	 * @param tobeDeleteUser
	 */
	public void deleteContact(final User tobeDeleteUser) {
		String st1 = getResources().getString(R.string.deleting);
		final String st2 = getResources().getString(R.string.Delete_failed);
		final ProgressDialog pd = new ProgressDialog(activity);
		pd.setMessage(st1);
		// The dialog cannot be dismissed by touching outside it. It and the failure text are
		// handed to DeleteContactRunnable, which runs on a new thread.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new DeleteContactRunnable(this, tobeDeleteUser, pd, st2)).start();
	}
}
