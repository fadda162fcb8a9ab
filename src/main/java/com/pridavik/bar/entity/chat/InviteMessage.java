package com.pridavik.bar.entity.chat;

import java.io.Serializable;

/**
 * 好友邀请
 * 
 */
public class InviteMessage implements Serializable {

	/** 等待同意 */
	public static final int STATUS_INVITED = 0;
	/** 已同意 */
	public static final int STATUS_AGREED = 1;

	private int id;

	/**
	 * 邀请人（环信账号）
	 */
	private String from;

	/**
	 * 邀请理由
	 */
	private String reason;

	private long time;

	private int status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
