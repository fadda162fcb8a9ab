package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for UMeng share's UMSsoHandler (com.umeng.socialize.sso), a share service that can't
 * be had here. A platform's single-sign-on handler, known to the config by its request code. No
 * platform app or account is reachable, so no authorization is ever started and a result coming
 * back authorizes nothing.
 */
public abstract class UMSsoHandler {

	private final int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequstCode() {
		return requestCode;
	}

	public void setTargetUrl(String url) {
	}

	/** Registers this platform with the process-wide config. */
	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
