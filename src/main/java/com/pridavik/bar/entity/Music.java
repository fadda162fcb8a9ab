package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 音乐
 * 
 */
public class Music extends BaseEntity implements Serializable {

	/**
	 * 歌名
	 */
	private String name;

	/**
	 * 播放地址
	 */
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
