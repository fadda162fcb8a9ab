package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 红包
 * 
 */
public class Coupon extends BaseEntity implements Serializable {

	/**
	 * 红包金额
	 */
	private String price;

	/**
	 * 截止时间
	 */
	private String endTime;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
