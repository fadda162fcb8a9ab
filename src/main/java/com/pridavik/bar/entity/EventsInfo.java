/*
 * Carries one page of Events: the page number as a long, the total count of all matches, and the
 * list for this page, each stored and returned unchanged.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热点列表
 * 
 */
public class EventsInfo extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 9217780451154096720L;

	private long page;
	// 所有内容数量
	private long resultSize;
	// 内容列表
	private List<Events> resultlist;

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}

	public List<Events> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<Events> resultlist) {
		this.resultlist = resultlist;
	}

	public long getResultSize() {
		return resultSize;
	}

	public void setResultSize(long resultSize) {
		this.resultSize = resultSize;
	}

}
