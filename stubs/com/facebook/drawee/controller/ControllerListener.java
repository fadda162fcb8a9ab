package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

/**
 * Stand-in for Fresco's ControllerListener (com.facebook.drawee.controller); Fresco is not served
 * here. Only the callbacks the stand-in controller makes: submit, final image, failure. All come
 * on the main thread.
 */
public interface ControllerListener<INFO> {

	void onSubmit(String id, Object callerContext);

	void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

	void onFailure(String id, Throwable throwable);
}
