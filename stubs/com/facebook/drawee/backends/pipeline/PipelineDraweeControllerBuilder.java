package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Stand-in for Fresco's PipelineDraweeControllerBuilder (com.facebook.drawee.backends.pipeline);
 * Fresco is not served here.
 */
public class PipelineDraweeControllerBuilder {

	private ImageRequest request;
	private ControllerListener<? super ImageInfo> listener;

	PipelineDraweeControllerBuilder() {
	}

	public PipelineDraweeControllerBuilder setImageRequest(ImageRequest request) {
		this.request = request;
		return this;
	}

	public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> listener) {
		this.listener = listener;
		return this;
	}

	public DraweeController build() {
		return new PipelineDraweeController(request, listener);
	}
}
