/*
 * Pages Comment results: resultlist holds the current page, resultSize the total count, and page
 * is kept as a string, so it is passed through as text rather than a number.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表
 * 
 */
public class CommentInfo extends BaseEntity implements Serializable {

	/**
	 * 内容列表
	 */
	private List<Comment> resultlist;
	private String page;
	// 所有内容数量
	private long resultSize;

	public List<Comment> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<Comment> resultlist) {
		this.resultlist = resultlist;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public long getResultSize() {
		return resultSize;
	}

	public void setResultSize(long resultSize) {
		this.resultSize = resultSize;
	}

}
