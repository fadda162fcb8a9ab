package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for UMeng share's UMQQSsoHandler (com.umeng.socialize.sso), a share service that
 * can't be had here. The app id and key are accepted; nothing is sent to QQ.
 */
public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(5658);
	}
}
