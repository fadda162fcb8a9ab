/*
 * Carries a paged list of Bar results with the page value and the total count across pages; the
 * three fields are plain storage with no paging logic, and resultlist stays null until set.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 附近酒吧
 * 
 */
public class BarInfo extends BaseEntity implements Serializable {

	/**
	 * 内容列表
	 */
	private List<Bar> resultlist;
	private long page;
	// 所有内容数量
	private long resultSize;

	public List<Bar> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<Bar> resultlist) {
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
