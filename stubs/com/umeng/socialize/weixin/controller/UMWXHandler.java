package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for UMeng share's UMWXHandler (com.umeng.socialize.weixin.controller), a share service
 * that can't be had here. WeChat and WeChat moments have request codes of their own; the app id
 * and secret are accepted and nothing is sent to WeChat.
 */
public class UMWXHandler extends UMSsoHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(10086);
	}

	private boolean toCircle;

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	@Override
	public int getRequstCode() {
		return toCircle ? 10087 : super.getRequstCode();
	}
}
