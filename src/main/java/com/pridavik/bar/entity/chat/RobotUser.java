package com.pridavik.bar.entity.chat;

import java.io.Serializable;

/**
 * 聊天机器人
 * 
 */
public class RobotUser implements Serializable {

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

}
