package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 用户（会员）
 * 
 */
public class User extends com.pridavik.bar.entity.chat.User implements Serializable {

	/**
	 * 会员ID
	 */
	private String id;

	/**
	 * 登录密码（本地）
	 */
	private String userPwd;

	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * 头像URL
	 */
	private String headUrl;

	/**
	 * 性别 1：男
	 */
	private String sex;

	/**
	 * 年龄
	 */
	private String age;

	/**
	 * 个性签名
	 */
	private String maxim;

	/**
	 * 手机号
	 */
	private String phoneNumber;

	/**
	 * 备注名
	 */
	private String remarkName;

	/**
	 * 会员类型 2：客户经理
	 */
	private String typee;

	/**
	 * 活动数量
	 */
	private String activitySum;

	/**
	 * 收藏数量
	 */
	private String collectSum;

	/**
	 * 红包数量
	 */
	private String couponSum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getMaxim() {
		return maxim;
	}

	public void setMaxim(String maxim) {
		this.maxim = maxim;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public String getTypee() {
		return typee;
	}

	public void setTypee(String typee) {
		this.typee = typee;
	}

	public String getActivitySum() {
		return activitySum;
	}

	public void setActivitySum(String activitySum) {
		this.activitySum = activitySum;
	}

	public String getCollectSum() {
		return collectSum;
	}

	public void setCollectSum(String collectSum) {
		this.collectSum = collectSum;
	}

	public String getCouponSum() {
		return couponSum;
	}

	public void setCouponSum(String couponSum) {
		this.couponSum = couponSum;
	}

}
