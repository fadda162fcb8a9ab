package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 查找好友结果
 * 
 */
public class FriendsInfo extends BaseEntity implements Serializable {

	/**
	 * 用户列表
	 */
	private List<User> resultlist;

	public List<User> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<User> resultlist) {
		this.resultlist = resultlist;
	}

}
