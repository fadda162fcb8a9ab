package com.pridavik.bar.http.image;

import android.os.Handler;
import android.os.Message;

/**
 * 主线程：把后台线程加载好的图片交给请求的回调
 */
class LoaderHandler extends Handler {

	final AsynImageLoaderOld loader;

	LoaderHandler(AsynImageLoaderOld loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		AsynImageLoaderOld.LoadRequest request = (AsynImageLoaderOld.LoadRequest) msg.obj;
		if (request != null && request.callback != null) {
			request.callback.loadImage(request.url, request.bitmap);
		}
	}
}
