package com.pridavik.bar.listener;

/**
 * 好友列表中点击添加好友的回调
 */
public interface SelectionListener {
	void addContact(String userId);
}
