package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 酒吧详情
 * 
 */
public class BarDetail extends BaseEntity implements Serializable {

	/**
	 * 酒吧
	 */
	private Bar provider;

	/**
	 * 酒吧图片列表
	 */
	private List<Image> imageList;

	/**
	 * 满减列表
	 */
	private List<FullCut> rebateList;

	/**
	 * 评论数量
	 */
	private String commentListSize;

	public Bar getProvider() {
		return provider;
	}

	public void setProvider(Bar provider) {
		this.provider = provider;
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

	public String getCommentListSize() {
		return commentListSize;
	}

	public void setCommentListSize(String commentListSize) {
		this.commentListSize = commentListSize;
	}

}
