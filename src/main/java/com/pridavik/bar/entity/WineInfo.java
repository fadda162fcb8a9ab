/*
 * Bundles a list of Wine items, held in ticketList, with a list of WineType categories; the two
 * lists are set separately and nothing here links them.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 酒类及分类列表
 * 
 */
public class WineInfo extends BaseEntity implements Serializable {


	private List<Wine> ticketList;

	public List<Wine> getTicketList() {
		return ticketList;
	}

	public void setTicketList(List<Wine> ticketList) {
		this.ticketList = ticketList;
	}

	private List<WineType> categoryList;

	public List<WineType> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<WineType> categoryList) {
		this.categoryList = categoryList;
	}

}
