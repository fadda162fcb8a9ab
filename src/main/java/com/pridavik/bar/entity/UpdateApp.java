/*
 * Describes one client release: edition, build number, download link, change text and an update
 * flag, all kept as strings behind plain accessors.
 */
package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 版本更新
 * 
 */
public class UpdateApp extends BaseEntity implements Serializable {

	/**
	 * ID
	 */
	private String id;
	/**
	 * 版本
	 */
	private String edition;
	/**
	 * 版本号
	 */
	private String buildNumber;
	/**
	 * 更新URL
	 */
	private String linkUrl;
	/**
	 * 更新内容
	 */
	private String strdesc;
	/**
	 * 是否更新
	 */
	private String needUpdate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The build number is a string, so ordering builds needs numeric parsing; plain string
	 * comparison puts 10 before 9.
	 */
	public String getBuildNumber() {
		return buildNumber;
	}

	public void setBuildNumber(String buildNumber) {
		this.buildNumber = buildNumber;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getStrdesc() {
		return strdesc;
	}

	public void setStrdesc(String strdesc) {
		this.strdesc = strdesc;
	}

	public String getEdition() {
		return edition;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	/**
	 * needUpdate is a string code, not a boolean, and stays null until set.
	 */
	public String getNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(String needUpdate) {
		this.needUpdate = needUpdate;
	}

}
