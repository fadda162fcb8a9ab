/*
 * Wraps the release details in a single UpdateApp field named clientInfo, which is null until set.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 版本更新信息
 * 
 */
public class UpdateAppInfo extends BaseEntity implements Serializable {
	/**
	 * 版本信息
	 */
	private UpdateApp clientInfo;

	public UpdateApp getClientInfo() {
		return clientInfo;
	}

	public void setClientInfo(UpdateApp clientInfo) {
		this.clientInfo = clientInfo;
	}
}
