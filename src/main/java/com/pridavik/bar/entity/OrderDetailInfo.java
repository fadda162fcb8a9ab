/*
 * Carries one CartOrder together with its list of Wine products; both are plain fields that stay
 * null until their setters are called.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

public class OrderDetailInfo extends BaseEntity implements Serializable {

	private CartOrder order;

	public CartOrder getOrder() {
		return order;
	}

	public void setOrder(CartOrder order) {
		this.order = order;
	}

	private List<Wine> memberProductList;

	public List<Wine> getMemberProductList() {
		return memberProductList;
	}

	public void setMemberProductList(List<Wine> memberProductList) {
		this.memberProductList = memberProductList;
	}
	
	
}
