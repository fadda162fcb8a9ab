/*
 * Describes one hot-spot event in full: its text, timing, counters, publisher and bar, plus
 * attached comment and image lists. Fields are plain storage behind getter and setter pairs, with
 * no validation or derived values. Compared with BarEvents, it adds info and the two lists, and
 * has no ticket, collect or group id fields.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热点
 * 
 */
public class Events extends BaseEntity implements Serializable {
	/**
	 * Fixed serialization version; changing it breaks reading instances serialized before the
	 * change.
	 */
	private static final long serialVersionUID = 903400458529260324L;
	private String id;
	private String name;
	private String info;
	/**
	 * 封面URL
	 */
	private String cover;
	/**
	 * 热点图标描述
	 */
	private String strdesc;
	/**
	 * 开始日期
	 */
	private String date;
	/**
	 * 发布时间
	 */
	private String way;
	/**
	 * 活动时间
	 */
	private String activityTime;
	/**
	 * 所属酒吧
	 */
	private Bar provider;
	/**
	 * 热点状态
	 */
	private String state;
	/**
	 * 关注数量
	 */
	private String follow;
	/**
	 * 限制人数 -1：不限制
	 */
	private String limitSigns;
	/**
	 * 群组数量
	 */
	private int group;
	/**
	 * 转发数量
	 */
	private int relays;
	/**
	 * 报名数量
	 */
	private int signs;
	/**
	 * 发布者
	 */
	private User member;

	/**
	 * Both lists stay null until set, and the setters keep the caller's list object, so later
	 * edits to that list show here.
	 */
	private List<Comment> commentList;
	private List<Image> imageList;

	/**
	 * Type code kept as a string; it is null until setTypee is called.
	 */
	private String typee;

	/**
	 * Bar name and address are separate from provider, so they must be set on their own to stay in
	 * step with it.
	 */
	private String barName;
	private String barAddr;

	public String getTypee() {
		return typee;
	}

	public void setTypee(String typee) {
		this.typee = typee;
	}

	public Bar getProvider() {
		return provider;
	}

	public void setProvider(Bar provider) {
		this.provider = provider;
	}

	public List<Comment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}

	public List<Image> getImageList() {
		return imageList;
	}

	public void setImageList(List<Image> imageList) {
		this.imageList = imageList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * The limit is a string, with -1 meaning unlimited per the field note; parse it and handle -1
	 * before comparing it with signs.
	 */
	public String getLimitSigns() {
		return limitSigns;
	}

	public void setLimitSigns(String limitSigns) {
		this.limitSigns = limitSigns;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getWay() {
		return way;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public String getBarName() {
		return barName;
	}

	public void setBarName(String barName) {
		this.barName = barName;
	}

	public String getBarAddr() {
		return barAddr;
	}

	public void setBarAddr(String barAddr) {
		this.barAddr = barAddr;
	}

	public String getStrdesc() {
		return strdesc;
	}

	public void setStrdesc(String strdesc) {
		this.strdesc = strdesc;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	/**
	 * These int counters read 0 until set, whereas follow is a string and stays null.
	 */
	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public int getRelays() {
		return relays;
	}

	public void setRelays(int relays) {
		this.relays = relays;
	}

	public int getSigns() {
		return signs;
	}

	public void setSigns(int signs) {
		this.signs = signs;
	}

	public User getMember() {
		return member;
	}

	public void setMember(User member) {
		this.member = member;
	}

}
