/*
 * Shows the chat conversation list. Conversations come from the chat manager, lose the ones
 * without messages, are sorted by last message time and are handed to an adapter. refresh clears
 * and refills that same list and then notifies the adapter; it runs on resume and whenever the
 * fragment becomes visible. initView also registers listeners for new-message and hint events.
 * Tapping a row opens the chat screen with extras for a single, group or room chat, and a long
 * press offers deleting the conversation.
 */
package com.pridavik.bar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.adapter.ChatAllHistoryAdapter;
import com.pridavik.bar.chat.activity.ChatActivity;
import com.pridavik.bar.db.InviteMessgeDao;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * 会话列表Fragment
 */
public class MessageFragment extends CurrentBaseFragment implements AdapterView.OnItemClickListener {
	
	/**
	 * Passed to the adapter at creation; refresh clears and refills this same list rather than
	 * assigning a new one.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private ChatAllHistoryAdapter chatAllHistoryAdapter;
	private ListView fragment_mesage_lv;
	public TextView titleTv, hintTv;
	/**
	 * Holds the last onHiddenChanged value so onResume skips refreshing while the fragment is
	 * hidden; it starts as false.
	 */
	private boolean hidden;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bar_msg, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are bound here rather than in onCreateView, so getView() already returns the
		// inflated layout.
		initView(getView());
	}

	@Override
	public void initView(View view) {
		titleTv = (TextView) view.findViewById(R.id.fragment_message_top_title_tv);
		hintTv = (TextView) view.findViewById(R.id.fragment_mesage_hint_tv);
		fragment_mesage_lv = (ListView) view.findViewById(R.id.fragment_mesage_lv);
		// 会话列表
		conversationList.addAll(loadConversationsWithRecentChat());
		chatAllHistoryAdapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList);
		fragment_mesage_lv.setAdapter(chatAllHistoryAdapter);
		fragment_mesage_lv.setOnItemClickListener(this);
		
		titleTv.setTypeface(CommonUtil.loadTypeface(context, CommonUtil.fontPath));
		fragment_mesage_lv.setOnTouchListener(new MessageTouchListener(this));
		// The hint shows only for an empty list; refresh repeats the same check after reloading.
		if (conversationList.isEmpty()) {
			hintTv.setVisibility(View.VISIBLE);
		} else {
			hintTv.setVisibility(View.GONE);
		}
		// 注册上下文菜单
		registerForContextMenu(fragment_mesage_lv);
		
		mEventManager.registerListener("chat_new_message", new MessageRefreshListener(this));
		mEventManager.registerListener("chat_message_hint", new MessageHintListener(this));
	}

	@Override
	public void initData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!conversationList.isEmpty() && conversationList.size() >= position) {
			EMConversation conversation = chatAllHistoryAdapter.getItem(position);
			String username = conversation.getUserName();
			// A row whose user name matches the logged-in chat user only shows a toast instead of
			// opening a chat.
			if (username.equals(ZooApplication.getInstance().getChatUsername()))
				ToastUtils.showShort(context, getResources().getString(R.string.Cant_chat_with_yourself));
			else {
				// 进入聊天页面
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				if (conversation.isGroup()) {
					// Group conversations pass the user name as groupId, with chatType 3 for chat
					// rooms and 2 for other groups; single chats pass it as userId and set no
					// chatType.
					if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
						// chat room
						intent.putExtra("chatType", 3);
						intent.putExtra("groupId", username);
					} else {
						intent.putExtra("chatType", 2);
						intent.putExtra("groupId", username);
					}

				} else {
					// it's single chat
					intent.putExtra("userId", username);
				}
				// 更新消息未读数
				chatAllHistoryAdapter.notifyDataSetChanged();
				startActivity(intent);
			}
		}
	}
	
	/**
	 * 刷新页面
	 */
	public void refresh() {
		// Without a chat user name nothing is reloaded and the hint keeps its current state.
		if(StringUtils2.isNotEmpty(ZooApplication.getInstance().getChatUsername())) {
			// 重新加载所有会话
			EMChatManager.getInstance().loadAllConversations();
			conversationList.clear();
			conversationList.addAll(loadConversationsWithRecentChat());
			if (chatAllHistoryAdapter != null) {
				chatAllHistoryAdapter.notifyDataSetChanged();
			}
			if (conversationList.isEmpty()) {
				hintTv.setVisibility(View.VISIBLE);
			} else {
				hintTv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取所有会话
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		// 过滤掉messages size为0的conversation
		/**
		 * 保证Conversation在Sort过程中最后一条消息的时间不变
		 */
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// The Hashtable's own monitor is held while its values are iterated, so its synchronized
		// methods cannot change it during the loop.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// A sort failure is only printed; the method still returns the collected conversations.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unwraps the pairs into a new list in sorted order; an empty map yields an empty list.
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new ConversationComparator(this));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
		// Inflates the delete menu for a long-pressed row of the list registered in initView.
		getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean flag = false;
		boolean deleteMessage = false;
		// The two delete items differ only in the third argument passed to deleteConversation:
		// true for delete_message, false for delete_conversation.
		if (item.getItemId() == R.id.delete_message) {
			deleteMessage = true;
			flag = true;
		} else if (item.getItemId() == R.id.delete_conversation) {
			deleteMessage = false;
			flag = true;
		}
		AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The row comes from the context menu's adapter position; the conversation is then removed
		// from the chat manager, the invite message store and the adapter, in that order.
		EMConversation tobeDeleteCons = chatAllHistoryAdapter.getItem(adapterContextMenuInfo.position);
		// 删除此会话
		EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), deleteMessage);
		InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
		inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
		chatAllHistoryAdapter.remove(tobeDeleteCons);
		chatAllHistoryAdapter.notifyDataSetChanged();

		// 更新消息未读数
		((MainActivity) getActivity()).initTitleBar();
		// Any other item goes to the superclass; the two delete items report the event as handled.
		if (flag == false)
			return super.onContextItemSelected(item);

		return true;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The flag is stored before refreshing so onResume can tell whether the fragment is
		// visible.
		this.hidden = hidden;
		if (!hidden) {
			refresh();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Skips the reload while another tab is showing; onHiddenChanged(false) reloads once the
		// fragment becomes visible.
		if (!hidden) {
			refresh();
		}
	}
}
