package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 登录用户信息
 * 
 */
public class UserInfo extends BaseEntity implements Serializable {

	/**
	 * 用户
	 */
	private User member;

	public User getMember() {
		return member;
	}

	public void setMember(User member) {
		this.member = member;
	}

}
