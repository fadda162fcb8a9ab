/*
 * Wraps one page of BarEvents results: the page value, the total result count across all pages,
 * and the list for this page. Each value is set and read as given, with no paging logic.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热点活动列表
 * 
 */
public class BarEventsInfo extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 9217780451154096720L;

	private long page;
	// 所有内容数量
	private long resultSize;
	// 内容列表
	private List<BarEvents> resultlist;

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}

	public List<BarEvents> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<BarEvents> resultlist) {
		this.resultlist = resultlist;
	}

	public long getResultSize() {
		return resultSize;
	}

	public void setResultSize(long resultSize) {
		this.resultSize = resultSize;
	}

}
