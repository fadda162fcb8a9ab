package com.pridavik.bar.entity;

import com.pingplusplus.model.Refund;
import java.io.Serializable;

/**
 * 退款结果
 * 
 */
public class RefundInfo extends BaseEntity implements Serializable {

	/**
	 * 退款（Ping++ refund）
	 */
	private Refund refund;

	public Refund getRefund() {
		return refund;
	}

	public void setRefund(Refund refund) {
		this.refund = refund;
	}

}
