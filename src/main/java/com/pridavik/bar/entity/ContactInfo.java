package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 好友列表
 * 
 */
public class ContactInfo extends BaseEntity implements Serializable {

	/**
	 * 好友列表
	 */
	private List<User> memberList;

	public List<User> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<User> memberList) {
		this.memberList = memberList;
	}

}
