package com.pridavik.bar.entity.chat;

import com.pridavik.bar.entity.BaseEntity;

import java.io.Serializable;

/**
 * 聊天联系人
 * 
 */
public class User extends BaseEntity implements Serializable {

	/**
	 * 用户名（环信账号）
	 */
	private String username;

	/**
	 * 昵称
	 */
	private String nick;

	/**
	 * 头像URL
	 */
	private String avatar;

	/**
	 * 首字母（联系人排序）
	 */
	private String header;

	/**
	 * 未读消息数
	 */
	private int unreadMsgCount;

	public User() {
	}

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

}
