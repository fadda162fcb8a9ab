package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 短信验证码
 * 
 */
public class CodeInfo extends BaseEntity implements Serializable {

	/**
	 * 验证码
	 */
	private String rand;

	public String getRand() {
		return rand;
	}

	public void setRand(String rand) {
		this.rand = rand;
	}

}
