package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 艺人
 * 
 */
public class Artist extends BaseEntity implements Serializable {

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 头像URL
	 */
	private String cover;

	/**
	 * 简介
	 */
	private String info;

	/**
	 * 评分
	 */
	private String score;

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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

}
