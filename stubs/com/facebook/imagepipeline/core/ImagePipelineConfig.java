package com.facebook.imagepipeline.core;

import android.content.Context;

/**
 * Stand-in for Fresco's ImagePipelineConfig (com.facebook.imagepipeline.core); Fresco is not
 * served here. The stand-in pipeline has nothing to tune: the config only carries the context
 * that res:// and content:// URIs are resolved with.
 */
public class ImagePipelineConfig {

	private final Context context;

	private ImagePipelineConfig(Builder builder) {
		this.context = builder.context;
	}

	public Context getContext() {
		return context;
	}

	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}

	public static class Builder {
		private final Context context;

		private Builder(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		public ImagePipelineConfig build() {
			return new ImagePipelineConfig(this);
		}
	}
}
