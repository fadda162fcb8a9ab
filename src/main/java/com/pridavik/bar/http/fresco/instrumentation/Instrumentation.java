package com.pridavik.bar.http.fresco.instrumentation;

import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.util.Log;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 一个图片视图的加载计时，结果报给页面的 PerfListener
 */
class Instrumentation implements ControllerListener<ImageInfo> {

	private final String tag;
	private final PerfListener perfListener;
	private long startTime;

	Instrumentation(String tag, PerfListener perfListener) {
		this.tag = tag;
		this.perfListener = perfListener;
	}

	@Override
	public void onSubmit(String id, Object callerContext) {
		startTime = SystemClock.uptimeMillis();
		perfListener.reportSubmit();
	}

	@Override
	public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
		perfListener.reportSuccess(SystemClock.uptimeMillis() - startTime);
	}

	@Override
	public void onFailure(String id, Throwable throwable) {
		Log.w("Instrumentation", "image failed: " + tag, throwable);
		perfListener.reportFailure(SystemClock.uptimeMillis() - startTime);
	}
}
