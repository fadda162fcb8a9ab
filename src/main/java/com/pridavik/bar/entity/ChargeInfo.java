package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 支付凭据
 * 
 */
public class ChargeInfo extends BaseEntity implements Serializable {

	/**
	 * 支付凭据（Ping++ charge，原样转给支付页面）
	 */
	private Map<String, Object> charge;

	public Map<String, Object> getCharge() {
		return charge;
	}

	public void setCharge(Map<String, Object> charge) {
		this.charge = charge;
	}

}
