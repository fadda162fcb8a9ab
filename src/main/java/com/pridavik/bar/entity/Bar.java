package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 酒吧
 * 
 */
public class Bar extends BaseEntity implements Serializable {

	/**
	 * 酒吧ID
	 */
	private String id;

	/**
	 * 酒吧名称
	 */
	private String name;

	/**
	 * 封面URL
	 */
	private String cover;

	/**
	 * 地址
	 */
	private String addr;

	/**
	 * 联系电话
	 */
	private String phoneNumber;

	/**
	 * 酒吧简介
	 */
	private String strdesc;

	/**
	 * 营业开始时间
	 */
	private String openTime;

	/**
	 * 营业结束时间
	 */
	private String closeTime;

	/**
	 * 人均消费
	 */
	private String per;

	/**
	 * 门票价格
	 */
	private String ticket;

	/**
	 * 折扣
	 */
	private String rebate;

	/**
	 * 评分
	 */
	private String level;

	/**
	 * 距离（米）
	 */
	private String range;

	/**
	 * 收藏状态（用户） 1：已收藏
	 */
	private String collect;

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

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getStrdesc() {
		return strdesc;
	}

	public void setStrdesc(String strdesc) {
		this.strdesc = strdesc;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getPer() {
		return per;
	}

	public void setPer(String per) {
		this.per = per;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

}
