/*
 * Links one user to one collected BarEvents activity, with an int type code and an int state code;
 * every field is stored and returned unchanged.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 收藏该活动的用户
 * 
 */
public class CollectUser extends BaseEntity implements Serializable {

	/**
	 * 关联id
	 */
	private String id;

	/**
	 * 活动
	 */
	private BarEvents activity;

	/**
	 * 用户
	 */
	private User member;

	/**
	 * 活动类型 0：普通； 1：热点
	 */
	private int typee;

	/**
	 * 状态 0：recall、1：normal
	 */
	private int state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BarEvents getActivity() {
		return activity;
	}

	public void setActivity(BarEvents activity) {
		this.activity = activity;
	}

	public User getMember() {
		return member;
	}

	public void setMember(User member) {
		this.member = member;
	}

	public int getTypee() {
		return typee;
	}

	public void setTypee(int typee) {
		this.typee = typee;
	}

	/**
	 * State is an int, so it reads 0, the recall value per the field note, until setState is
	 * called.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
