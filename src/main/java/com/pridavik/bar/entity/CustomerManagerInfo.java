/*
 * Holds the customer list in a single field, membertList, with no paging or count fields; the list
 * stays null until set.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 客户管理列表
 * 
 */
public class CustomerManagerInfo extends BaseEntity implements Serializable {

	/**
	 * 客户信息列表
	 */
	private List<CustomerManager> membertList;

	public List<CustomerManager> getMembertList() {
		return membertList;
	}

	public void setMembertList(List<CustomerManager> membertList) {
		this.membertList = membertList;
	}

}
