package com.pingplusplus.model;

import java.io.Serializable;

/**
 * Stand-in for the Ping++ SDK's Refund model (com.pingplusplus.model), a billing service that
 * can't be had here. The refund result the app's server returns inside RefundInfo; only the
 * fields the app reads, with the setters the JSON binder fills them through.
 */
public class Refund implements Serializable {

	private Boolean succeed;
	private String failureMsg;

	public Boolean getSucceed() {
		return succeed;
	}

	public void setSucceed(Boolean succeed) {
		this.succeed = succeed;
	}

	public String getFailureMsg() {
		return failureMsg;
	}

	public void setFailureMsg(String failureMsg) {
		this.failureMsg = failureMsg;
	}
}
