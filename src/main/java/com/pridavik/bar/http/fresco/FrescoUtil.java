package com.pridavik.bar.http.fresco;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pridavik.bar.http.fresco.instrumentation.InstrumentedDraweeView;
import com.pridavik.bar.http.fresco.instrumentation.PerfListener;

/**
 * Fresco 图片加载
 */
public class FrescoUtil {

	/**
	 * Loads url into the view, decoded down towards width x height, and reports the load to
	 * perfListener. Fresco must be initialized.
	 */
	public static void download(InstrumentedDraweeView view, String url, PerfListener perfListener, int width, int height) {
		view.initInstrumentation(url, perfListener);
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
				.setResizeOptions(new ResizeOptions(width, height))
				.build();
		view.setController(Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setControllerListener(view.getListener())
				.build());
	}
}
