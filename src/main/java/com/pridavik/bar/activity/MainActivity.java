package com.pridavik.bar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroup;
import com.easemob.exceptions.EaseMobException;
import com.pridavik.bar.R;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.connection.ChatContactListener;
import com.pridavik.bar.chat.connection.ChatManager;
import com.pridavik.bar.db.UserDao;
import com.pridavik.bar.entity.ContactInfo;
import com.pridavik.bar.entity.chat.User;
import com.pridavik.bar.fragment.EventsFragemnt;
import com.pridavik.bar.fragment.HomeFragment;
import com.pridavik.bar.fragment.MessageFragment;
import com.pridavik.bar.fragment.PersonalFragment;
import com.pridavik.bar.fragment.WineCartFragment;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 主页：底部导航切换首页、酒车、消息、活动、我的五个页面，消息页显示未读数
 */
public class MainActivity extends BaseFragmentActivity implements OnCheckedChangeListener {

	/** 页面序号，跳转时放在 bundle 的 "index" 里 */
	static final int INDEX_HOME = 1;
	static final int INDEX_CART = 2;
	static final int INDEX_MESSAGE = 3;
	static final int INDEX_EVENTS = 4;
	static final int INDEX_PERSONAL = 5;

	private static final int[] TAB_ICONS = { R.drawable.nav_bar_icon, R.drawable.nav_cart_icon,
			R.drawable.nav_message_icon, R.drawable.nav_events_icon, R.drawable.nav_user_icon };
	private static final int[] TAB_ICONS_SELECTED = { R.drawable.nav_bar_icon_selected,
			R.drawable.nav_cart_icon_selected, R.drawable.nav_message_icon_selected,
			R.drawable.nav_events_icon_selected, R.drawable.nav_user_icon_selected };

	/** 主页实例，其他页面通过它发起好友资料请求 */
	public static Context appContext;
	/** 群成员id，取完群成员后一起请求资料 */
	public static List<String> pendingGroupIds;
	private static HttpHandler contactHandler;

	int currentIndex = INDEX_HOME;
	Fragment homeFragment;
	Fragment cartFragment;
	Fragment messageFragment;
	Fragment eventsFragment;
	Fragment personalFragment;
	private Fragment shownFragment;
	TextView unreadUserNumber;// 未读消息数
	private RadioGroup tabGroup;
	Handler handler = new MessageHandler(this);
	private long lastBackPressTime;// 上次按返回键的时间

	private ConnectionListener connectionListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		appContext = this;
		contactHandler = new ContactCommandHandler(this);

		unreadUserNumber = (TextView) findViewById(R.id.activity_main_unread_tv);
		tabGroup = (RadioGroup) findViewById(R.id.activity_main_tab_rg);
		tabGroup.setOnCheckedChangeListener(this);

		// 环信监听
		connectionListener = new ConnectionListener(this);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		EMContactManager.getInstance().setContactListener(new ContactListener(this));
		eventManager.registerListener("chat_new_message", new MessageArrivedListener(this));

		// 有环信帐号则登录，连接后同步群组、好友和黑名单
		if (StringUtils2.isNotEmpty(ZooApplication.getInstance().getChatUsername())) {
			EMChatManager.getInstance().login(ZooApplication.getInstance().getChatUsername(),
					ZooApplication.getInstance().getChatPassword(), new ChatLoginCallback());
			requestContacts();
		}

		showIndex(getIntent());
		initTitleBar();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		showIndex(intent);
	}

	/**
	 * 按 intent 里的 "index" 选中页面，没有时选首页
	 */
	private void showIndex(Intent intent) {
		int index = currentIndex;
		if (intent != null && intent.getExtras() != null) {
			String value = intent.getExtras().getString("index");
			if (StringUtils2.isNotEmpty(value)) {
				index = Integer.parseInt(value);
			}
		}
		if (index < INDEX_HOME || index > INDEX_PERSONAL) {
			index = INDEX_HOME;
		}
		RadioButton tab = (RadioButton) tabGroup.getChildAt(index - 1);
		if (tab.isChecked()) {
			showTab(index);
		} else {
			tab.setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		showTab(group.indexOfChild(group.findViewById(checkedId)) + 1);
	}

	/**
	 * 切换到第 index 个页面，页面第一次显示时创建
	 */
	void showTab(int index) {
		currentIndex = index;
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			RadioButton tab = (RadioButton) tabGroup.getChildAt(i);
			boolean selected = i == index - 1;
			tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? TAB_ICONS_SELECTED[i] : TAB_ICONS[i], 0, 0);
			tab.setTextColor(getResources().getColor(selected ? R.color.default_font_selected : R.color.nav_bottom_font_color));
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (shownFragment != null) {
			transaction.hide(shownFragment);
		}
		Fragment fragment;
		switch (index) {
		case INDEX_CART:
			if (cartFragment == null) {
				cartFragment = new WineCartFragment();
				transaction.add(R.id.activity_main_content_fl, cartFragment);
			}
			fragment = cartFragment;
			break;
		case INDEX_MESSAGE:
			if (messageFragment == null) {
				messageFragment = new MessageFragment();
				transaction.add(R.id.activity_main_content_fl, messageFragment);
			}
			fragment = messageFragment;
			break;
		case INDEX_EVENTS:
			if (eventsFragment == null) {
				eventsFragment = EventsFragemnt.newIntance("0");
				transaction.add(R.id.activity_main_content_fl, eventsFragment);
			}
			fragment = eventsFragment;
			break;
		case INDEX_PERSONAL:
			if (personalFragment == null) {
				personalFragment = new PersonalFragment();
				transaction.add(R.id.activity_main_content_fl, personalFragment);
			}
			fragment = personalFragment;
			break;
		default:
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				transaction.add(R.id.activity_main_content_fl, homeFragment);
			}
			fragment = homeFragment;
			break;
		}
		transaction.show(fragment);
		transaction.commitAllowingStateLoss();
		shownFragment = fragment;
	}

	/**
	 * 更新未读消息数
	 */
	public void initTitleBar() {
		runOnUiThread(new UnreadBadgeUpdater(this));
	}

	/**
	 * 未读消息数
	 */
	int getAllViews() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	/**
	 * 两秒内再按一次返回键退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtils.show(this, getString(R.string.two_finish));
				lastBackPressTime = System.currentTimeMillis();
			} else {
				exitApp(this);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initTitleBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (appContext == this) {
			appContext = null;
		}
	}

	/**
	 * 请求环信好友在服务端的资料（昵称、头像）
	 */
	public static void requestContacts() {
		if (appContext == null) {
			return;
		}
		List<String> usernames;
		try {
			usernames = EMContactManager.getInstance().getContactUserNames();
		} catch (EaseMobException e) {
			return;
		}
		if (usernames.isEmpty()) {
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ids", joinIds(usernames)));
		RequestCommand.getInstance().requestContactInfo(appContext, contactHandler, params, true);
	}

	private static String joinIds(List<String> ids) {
		StringBuilder builder = new StringBuilder();
		for (String id : ids) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(id);
		}
		return builder.toString();
	}

	/**
	 * 请求一个用户的资料
	 */
	public static void requestContactInfoSingle(String userId) {
		List<String> ids = new ArrayList<String>();
		ids.add(userId);
		requestContactInfo2(ids);
	}

	/**
	 * 请求一组用户的资料
	 */
	public static void requestContactInfo2(List<String> userIds) {
		if (appContext == null || userIds == null || userIds.isEmpty()) {
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ids", joinIds(userIds)));
		RequestCommand.getInstance().requestContactListByUsers(appContext, contactHandler, params, true);
	}

	/**
	 * 新好友记到服务端的好友备注里，备注先用昵称
	 */
	public static void requestFriendsRemarks2(String userId) {
		if (appContext == null || ZooApplication.getInstance().getCurrentUser() == null) {
			return;
		}
		String remark = ZooApplication.getInstance().getNickname(userId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("remarkMemberId", userId));
		params.add(new BasicNameValuePair("remarkName", StringUtils2.isNotEmpty(remark) ? remark : userId));
		RequestCommand.getInstance().requestFriendsRemarks(appContext, contactHandler, params, true);
	}

	/**
	 * 删除好友在服务端的备注
	 */
	public static void deleteFriend(String userId) {
		if (appContext == null || ZooApplication.getInstance().getCurrentUser() == null) {
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("remarkMemberId", userId));
		RequestCommand.getInstance().requestDeleteFriends(appContext, contactHandler, params, true);
	}

	/**
	 * 缓存昵称、头像：好友的进聊天联系人（好友列表），不是好友的（邀请人、申请人）只进 ZooApplication 的联系人
	 */
	static void cacheContactInfo(ContactInfo contactInfo) {
		if (contactInfo.getMemberList() == null) {
			return;
		}
		Map<String, User> contacts = ZooApplication.getInstance().getChatContacts();
		List<User> changed = new ArrayList<User>();
		for (com.pridavik.bar.entity.User member : contactInfo.getMemberList()) {
			User user = contacts.get(member.getId());
			if (user == null) {
				user = new User(member.getId());
				ZooApplication.getInstance().addContact(user);
			} else {
				changed.add(user);
			}
			user.setNick(member.getNickName());
			user.setAvatar(member.getHeadUrl());
			UserDao.setHeader(user);
		}
		if (appContext != null) {
			// one by one: saveContactList would replace every stored contact with these
			for (User user : changed) {
				new UserDao(appContext).saveContact(user);
			}
		}
	}

	/**
	 * 缓存群组，并在后台取各群成员的资料
	 */
	static void cacheGroups(List<EMGroup> groups) {
		if (groups == null || groups.isEmpty()) {
			return;
		}
		for (EMGroup group : groups) {
			ZooApplication.getInstance().addGroup(group.getGroupId(), group);
		}
		if (appContext != null) {
			new Thread(new GroupMembersFetcher(groups)).start();
		}
	}

	/**
	 * 环信连接监听
	 */
	class ConnectionListener implements EMConnectionListener {
		final MainActivity mainActivity;

		ConnectionListener(MainActivity mainActivity) {
			this.mainActivity = mainActivity;
		}

		@Override
		public void onConnected() {
			new ChatSyncThread(this).start();
			mainActivity.runOnUiThread(new ChatHintClearer(this));
		}

		@Override
		public void onDisconnected(int error) {
			mainActivity.runOnUiThread(new ConnectionErrorHint(this, error,
					mainActivity.getString(R.string.network_unavailable)));
		}
	}

	/**
	 * 好友变化监听. It takes the SDK's one listener slot from ChatManager's ChatContactListener and
	 * first does what that one does (keeping invitations, friends in the database and cache).
	 */
	class ContactListener extends ChatContactListener {
		final MainActivity mainActivity;

		ContactListener(MainActivity mainActivity) {
			super(ChatManager.getInstance());
			this.mainActivity = mainActivity;
		}

		@Override
		public void onContactAdded(List<String> usernameList) {
			super.onContactAdded(usernameList);
			for (String username : usernameList) {
				mainActivity.runOnUiThread(new UserDeleteTask(this, username));
			}
		}

		@Override
		public void onContactDeleted(List<String> usernameList) {
			super.onContactDeleted(usernameList);
			for (String username : usernameList) {
				Message msg = mainActivity.handler.obtainMessage(1);
				Bundle data = new Bundle();
				data.putString("userid", username);
				msg.setData(data);
				mainActivity.handler.sendMessage(msg);
			}
			mainActivity.runOnUiThread(new RemovedContactTask(this, usernameList));
		}

		@Override
		public void onContactInvited(String username, String reason) {
			super.onContactInvited(username, reason);
			mainActivity.runOnUiThread(new UserRemovalTask(this, username));
		}

		@Override
		public void onContactAgreed(String username) {
			mainActivity.runOnUiThread(new UserDeleteTask(this, username));
		}

		@Override
		public void onContactRefused(String username) {
		}
	}

	/**
	 * 群组变化监听. The chat stand-in has no group change listener to register it with yet.
	 */
	class GroupChangeListener {
		final MainActivity mainActivity;

		GroupChangeListener(MainActivity mainActivity) {
			this.mainActivity = mainActivity;
		}

		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
			mainActivity.runOnUiThread(new MainSendRunnable(this, inviter));
			mainActivity.runOnUiThread(new MainRefreshTask(this));
		}

		public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
			mainActivity.runOnUiThread(new MainSendRunnable(this, applyer));
			mainActivity.runOnUiThread(new SafeMainRefreshTask(this));
		}

		public void onApplicationAccept(String groupId, String groupName, String accepter) {
			mainActivity.runOnUiThread(new ChatRefreshTask(this));
		}

		public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
		}

		public void onInvitationAccpted(String groupId, String inviter, String reason) {
		}

		public void onInvitationDeclined(String groupId, String invitee, String reason) {
		}

		public void onUserRemoved(String groupId, String groupName) {
			mainActivity.runOnUiThread(new MainRefreshRunnable(this));
		}

		public void onGroupDestroy(String groupId, String groupName) {
			mainActivity.runOnUiThread(new MainRefreshRunnable(this));
		}
	}
}
