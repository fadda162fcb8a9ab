package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 酒水（商品）
 * 
 */
public class Wine extends BaseEntity implements Serializable {

	/**
	 * 商品ID
	 */
	private String id;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 图片URL
	 */
	private String imageUrl;

	/**
	 * 描述
	 */
	private String strdesc;

	/**
	 * 价格
	 */
	private String price;

	/**
	 * 原价
	 */
	private String rebate;

	/**
	 * 订单中的数量
	 */
	private int orderCount;

	/**
	 * 选购数量（本地）
	 */
	private int buyCount;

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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getStrdesc() {
		return strdesc;
	}

	public void setStrdesc(String strdesc) {
		this.strdesc = strdesc;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

}
