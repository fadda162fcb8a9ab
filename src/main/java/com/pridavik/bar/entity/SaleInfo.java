/*
 * Holds one page of Coupon results: the list for this page, the page as a string and resultSize as
 * the total count; the accessors store and return values unchanged.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

public class SaleInfo extends BaseEntity implements Serializable{

	/**
	 * 内容列表
	 */
	private List<Coupon> resultlist;
	private String page;
	// 所有内容数量
	private long resultSize;
	
	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public List<Coupon> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<Coupon> resultlist) {
		this.resultlist = resultlist;
	}
	public long getResultSize() {
		return resultSize;
	}

	public void setResultSize(long resultSize) {
		this.resultSize = resultSize;
	}
	
}
