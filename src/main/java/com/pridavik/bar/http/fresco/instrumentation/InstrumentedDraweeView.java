package com.pridavik.bar.http.fresco.instrumentation;

import android.content.Context;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 带加载计时的 Fresco 图片视图
 */
public class InstrumentedDraweeView extends SimpleDraweeView {

	private ControllerListener<ImageInfo> listener;

	public InstrumentedDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
	}

	/**
	 * Times the next load of this view, reporting to perfListener.
	 */
	public void initInstrumentation(String tag, PerfListener perfListener) {
		listener = new Instrumentation(tag, perfListener);
	}

	public ControllerListener<ImageInfo> getListener() {
		return listener;
	}
}
