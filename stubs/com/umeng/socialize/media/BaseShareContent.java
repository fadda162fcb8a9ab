package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's BaseShareContent (com.umeng.socialize.media), a share service that
 * can't be had here: what a share to one platform carries.
 */
public abstract class BaseShareContent {

	String shareContent;
	String title;
	String targetUrl;
	UMImage shareImage;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}
}
