/*
 * Holds a page of FavouriteBar entries for the followed bars, with the page value and the total
 * count of all entries; the setters store values unchanged and nothing computes one from another.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的关注（酒吧）列表
 * 
 */
public class FavouriteBarInfo extends BaseEntity implements Serializable {

	/**
	 * 内容列表
	 */
	private List<FavouriteBar> resultlist;
	private long page;
	// 所有内容数量
	private long resultSize;

	public List<FavouriteBar> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<FavouriteBar> resultlist) {
		this.resultlist = resultlist;
	}

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}

	public long getResultSize() {
		return resultSize;
	}

	public void setResultSize(long resultSize) {
		this.resultSize = resultSize;
	}

}
