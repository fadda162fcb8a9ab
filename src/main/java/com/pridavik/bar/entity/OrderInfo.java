/*
 * Holds a page of CartOrder results with the page kept as a string and resultSize as the total
 * across pages; each setter stores its value unchanged.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

public class OrderInfo extends BaseEntity implements Serializable {

	/**
	 * 内容列表
	 */
	private List<CartOrder> resultlist;

	private String page;

	public List<CartOrder> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<CartOrder> resultlist) {
		this.resultlist = resultlist;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	// 所有内容数量
	private long resultSize;

	public long getResultSize() {
		return resultSize;
	}

	public void setResultSize(long resultSize) {
		this.resultSize = resultSize;
	}
}
