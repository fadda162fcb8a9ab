/*
 * Pairs an id with the followed Bar object; both fields are stored and returned unchanged and stay
 * null until set.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 我的关注（酒吧）
 * 
 */
public class FavouriteBar extends BaseEntity implements Serializable {

	/**
	 * 酒吧id
	 */
	private String id;
	/**
	 * 酒吧
	 */
	private Bar provider;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Bar getProvider() {
		return provider;
	}

	public void setProvider(Bar provider) {
		this.provider = provider;
	}

}
