package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for UMeng share's UMSocialService (com.umeng.socialize.controller), a share service
 * that can't be had here. Calls are accepted; a share never reaches a platform, so postShare
 * reports back to its listener, on the main thread, that nothing was shared: status -101, the
 * SDK's code for "no authorization" (no platform account can be signed in to here).
 */
public class UMSocialService {

	/** The SDK's status code for a platform that was not authorized. */
	private static final int ST_CODE_SDK_NO_OAUTH = -101;

	private final SocializeEntity entity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BaseShareContent shareMedia;

	UMSocialService(String descriptor) {
		this.entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareMedia(BaseShareContent media) {
		this.shareMedia = media;
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart();
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, ST_CODE_SDK_NO_OAUTH, entity);
			}
		});
	}
}
