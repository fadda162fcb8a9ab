package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for UMeng share's SocializeListeners (com.umeng.socialize.controller.listener), a
 * share service that can't be had here. Only the share listener the app implements.
 */
public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		/** stCode 200 means shared; anything else means not. */
		void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
	}
}
