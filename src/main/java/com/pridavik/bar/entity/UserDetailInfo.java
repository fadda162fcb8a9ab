package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户详情
 * 
 */
public class UserDetailInfo extends BaseEntity implements Serializable {

	/**
	 * 用户
	 */
	private User member;

	/**
	 * 相册图片列表
	 */
	private List<Image> imageList;

	public User getMember() {
		return member;
	}

	public void setMember(User member) {
		this.member = member;
	}

	public List<Image> getImageList() {
		return imageList;
	}

	public void setImageList(List<Image> imageList) {
		this.imageList = imageList;
	}

}
