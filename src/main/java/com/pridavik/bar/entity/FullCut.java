package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 满减
 * 
 */
public class FullCut extends BaseEntity implements Serializable {

	/**
	 * 满（金额）
	 */
	private String condition;

	/**
	 * 减（金额）
	 */
	private String cashback;

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getCashback() {
		return cashback;
	}

	public void setCashback(String cashback) {
		this.cashback = cashback;
	}

}
