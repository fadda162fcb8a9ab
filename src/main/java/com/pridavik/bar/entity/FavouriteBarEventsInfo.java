/*
 * Holds one page of FavouriteBarEvents results with the page value and the total result count, in
 * the same shape as the other paged wrappers; the fields are plain storage with no paging logic.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

public class FavouriteBarEventsInfo extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 9217780451154096720L;

	private long page;
	// 所有内容数量
	private long resultSize;
	// 内容列表
	private List<FavouriteBarEvents> resultlist;

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}

	public List<FavouriteBarEvents> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<FavouriteBarEvents> resultlist) {
		this.resultlist = resultlist;
	}

	public long getResultSize() {
		return resultSize;
	}

	public void setResultSize(long resultSize) {
		this.resultSize = resultSize;
	}

}
