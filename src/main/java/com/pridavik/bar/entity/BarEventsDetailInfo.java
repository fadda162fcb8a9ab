package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热点活动详情
 * 
 */
public class BarEventsDetailInfo extends BaseEntity implements Serializable {

	/**
	 * 活动
	 */
	private BarEvents activity;

	/**
	 * 活动图片列表
	 */
	private List<Image> imageList;

	/**
	 * 满减列表
	 */
	private List<FullCut> rebateList;

	public BarEvents getActivity() {
		return activity;
	}

	public void setActivity(BarEvents activity) {
		this.activity = activity;
	}

	public List<Image> getImageList() {
		return imageList;
	}

	public void setImageList(List<Image> imageList) {
		this.imageList = imageList;
	}

	public List<FullCut> getRebateList() {
		return rebateList;
	}

	public void setRebateList(List<FullCut> rebateList) {
		this.rebateList = rebateList;
	}

}
