package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 座位
 * 
 */
public class Seat extends BaseEntity implements Serializable {

	/**
	 * 座位ID
	 */
	private String id;

	/**
	 * 座位名称
	 */
	private String name;

	/**
	 * 座位类型
	 */
	private String typee;

	/**
	 * 最低消费
	 */
	private String spend;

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

	public String getTypee() {
		return typee;
	}

	public void setTypee(String typee) {
		this.typee = typee;
	}

	public String getSpend() {
		return spend;
	}

	public void setSpend(String spend) {
		this.spend = spend;
	}

}
