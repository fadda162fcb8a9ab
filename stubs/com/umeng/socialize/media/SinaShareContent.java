package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's SinaShareContent (com.umeng.socialize.media), a share service that
 * can't be had here. Sina takes its image at construction.
 */
public class SinaShareContent extends BaseShareContent {

	public SinaShareContent(UMImage image) {
		setShareImage(image);
	}
}
