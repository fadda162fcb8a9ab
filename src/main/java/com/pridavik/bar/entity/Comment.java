package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论
 * 
 */
public class Comment extends BaseEntity implements Serializable {

	/**
	 * 评论用户
	 */
	private User member;

	/**
	 * 评分
	 */
	private String level;

	/**
	 * 评论内容
	 */
	private String strdesc;

	/**
	 * 评论图片列表
	 */
	private List<Image> imageList;

	public User getMember() {
		return member;
	}

	public void setMember(User member) {
		this.member = member;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getStrdesc() {
		return strdesc;
	}

	public void setStrdesc(String strdesc) {
		this.strdesc = strdesc;
	}

	public List<Image> getImageList() {
		return imageList;
	}

	public void setImageList(List<Image> imageList) {
		this.imageList = imageList;
	}

}
