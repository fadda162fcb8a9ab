package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 我的关注（活动）
 * 
 */
public class FavouriteBarEvents extends BaseEntity implements Serializable {

	/**
	 * 活动
	 */
	private BarEvents activity;

	public BarEvents getActivity() {
		return activity;
	}

	public void setActivity(BarEvents activity) {
		this.activity = activity;
	}

}
