package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for UMeng share's UMImage (com.umeng.socialize.media), a share service that can't be
 * had here: the image of a share, by URL.
 */
public class UMImage {

	final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
