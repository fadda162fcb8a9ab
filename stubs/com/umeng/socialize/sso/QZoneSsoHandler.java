package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for UMeng share's QZoneSsoHandler (com.umeng.socialize.sso), a share service that
 * can't be had here. The app id and key are accepted; nothing is sent to QZone.
 */
public class QZoneSsoHandler extends UMSsoHandler {

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(5657);
	}
}
