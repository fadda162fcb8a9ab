/*
 * Holds one page of CollectUser records plus the total record count; page is an int here, unlike
 * the long page used by the other list wrappers, so callers must pass a matching type.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏该活动的用户
 * 
 */
public class CollectUserInfo extends BaseEntity implements Serializable {

	private int page;
	/**
	 * 记录数
	 */
	private long resultSize;

	private List<CollectUser> resultlist;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public long getResultSize() {
		return resultSize;
	}

	public void setResultSize(long resultSize) {
		this.resultSize = resultSize;
	}

	public List<CollectUser> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<CollectUser> resultlist) {
		this.resultlist = resultlist;
	}

}
