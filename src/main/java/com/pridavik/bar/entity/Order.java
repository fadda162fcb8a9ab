/*
 * Wraps a single CartOrder in the order field, stored and returned as given.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;

public class Order extends BaseEntity implements Serializable {

	private CartOrder order;

	public CartOrder getOrder() {
		return order;
	}

	public void setOrder(CartOrder order) {
		this.order = order;
	}
}
