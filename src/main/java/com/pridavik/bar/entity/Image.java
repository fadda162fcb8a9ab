package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 图片
 * 
 */
public class Image extends BaseEntity implements Serializable {

	/**
	 * 图片ID
	 */
	private String id;

	/**
	 * 图片URL
	 */
	private String imageUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
