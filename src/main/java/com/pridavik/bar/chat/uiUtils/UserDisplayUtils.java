package com.pridavik.bar.chat.uiUtils;

import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.entity.chat.User;

import java.util.Map;

/**
 * 聊天联系人的显示
 */
public class UserDisplayUtils {

	/**
	 * Whether the chat name is one of the logged-in member's friends (chat contacts).
	 */
	public static boolean isFriend(String username) {
		Map<String, User> contacts = ZooApplication.getInstance().getChatContacts();
		return username != null && contacts != null && contacts.containsKey(username);
	}

	/**
	 * The nick the member knows the chat name by, or the chat name itself without one.
	 */
	public static String getDisplayName(String username) {
		String nick = ZooApplication.getInstance().getNickname(username);
		return nick == null || nick.length() == 0 ? username : nick;
	}
}
