/*
 * Holds one hot-spot activity as plain data: identity and display text, timing strings, counters,
 * the posting User and owning Bar, plus per-user fields such as collect state and ticket price.
 * Each field has a getter and setter pair that stores and returns the value as given, with no
 * checks or conversions. Most codes and counts are strings, while the group, relay, sign-up and
 * ticket counts are ints and the ticket price is a double.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 热点活动
 * 
 */
public class BarEvents extends BaseEntity implements Serializable {

	/**
	 * Fixed version for Java serialization; changing it makes earlier serialized instances fail to
	 * read back.
	 */
	private static final long serialVersionUID = 903400458529260324L;

	/**
	 * 活动ID
	 */
	private String id;

	/**
	 * 活动名称
	 */
	private String name;

	/**
	 * 封面URL
	 */
	private String cover;

	/**
	 * 热点图标描述
	 */
	private String strmark;

	/**
	 * 活动简介
	 */
	private String strdesc;

	/**
	 * 所属群组id
	 */
	private String groupId;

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
	 * 所属酒吧
	 */
	private Bar provider;

	/**
	 * 活动类型 0：普通活动； 1：门票活动
	 */
	private String typee;

	/**
	 * Plain int that reads 0 until setTicketNum is called.
	 */
	private int ticketNum;

	/**
	 * 收藏状态（用户）
	 */
	private String collect;

	/**
	 * 门票 用户渠道优惠
	 */
	private double ticket;

	/**
	 * Bar name and address sit beside the provider object and are set on their own, so they are
	 * not derived from it.
	 */
	private String barName;
	private String barAddr;

	/**
	 * 收藏总量
	 */
	private String collectSum;
	/**
	 * 敬请期待 -1是、其他不是
	 */
	private String hasRebate;

	/**
	 * Per the field note only -1 marks the coming-soon case, so that check compares against the
	 * string -1.
	 */
	public String getHasRebate() {
		return hasRebate;
	}

	public void setHasRebate(String hasRebate) {
		this.hasRebate = hasRebate;
	}

	public int getTicketNum() {
		return ticketNum;
	}

	public void setTicketNum(int ticketNum) {
		this.ticketNum = ticketNum;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	/**
	 * A primitive double reads 0.0 when never set, so an unset price looks the same as a zero
	 * price.
	 */
	public double getTicket() {
		return ticket;
	}

	public void setTicket(double ticket) {
		this.ticket = ticket;
	}

	public String getCollectSum() {
		return collectSum;
	}

	public void setCollectSum(String collectSum) {
		this.collectSum = collectSum;
	}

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

	public String getStrmark() {
		return strmark;
	}

	public void setStrmark(String strmark) {
		this.strmark = strmark;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns the limit as text; -1 means no limit, so parse it and handle -1 before comparing
	 * with signs.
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
	 * These int counters read 0 until set, while string counts such as follow and collectSum stay
	 * null.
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
