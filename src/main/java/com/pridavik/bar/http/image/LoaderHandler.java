package com.pridavik.bar.http.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程把加载结果交给请求的回调。
 */
class LoaderHandler extends Handler {
	final AsynImageLoaderOld loader;

	LoaderHandler(AsynImageLoaderOld loader) {
		super(Looper.getMainLooper());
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
