package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 消息
 * 
 */
public class Message extends BaseEntity implements Serializable {

	/**
	 * 标题
	 */
	private String name;

	/**
	 * 封面URL
	 */
	private String cover;

	/**
	 * 内容
	 */
	private String info;

	/**
	 * 日期
	 */
	private String date;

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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
