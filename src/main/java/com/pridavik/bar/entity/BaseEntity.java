package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 实体基类：服务器返回的结果码与提示信息
 * 
 */
public class BaseEntity implements Serializable {

	/**
	 * 结果码 "0"：成功
	 */
	private String errorCode;

	/**
	 * 结果信息
	 */
	private String errorMsg;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
