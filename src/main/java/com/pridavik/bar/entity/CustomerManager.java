package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 客户经理
 * 
 */
public class CustomerManager extends BaseEntity implements Serializable {

	/**
	 * 客户经理ID
	 */
	private String id;

	/**
	 * 姓名
	 */
	private String realName;

	/**
	 * 头像URL
	 */
	private String headUrl;

	/**
	 * 联系电话
	 */
	private String phoneNumber;

	/**
	 * 个性签名
	 */
	private String maxim;

	/**
	 * 评分
	 */
	private String level;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getMaxim() {
		return maxim;
	}

	public void setMaxim(String maxim) {
		this.maxim = maxim;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

}
