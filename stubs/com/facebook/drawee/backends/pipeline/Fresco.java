package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Fresco's entry point (com.facebook.drawee.backends.pipeline.Fresco); Fresco is not
 * served here. initialize starts a small pool that fetches and decodes images off the main thread;
 * shutDown stops it and drops loads in flight. Drawee views and controller builders need it
 * initialized.
 */
public class Fresco {

	private static Context context;
	private static ExecutorService executor;

	public static synchronized void initialize(Context ctx, ImagePipelineConfig config) {
		context = config != null ? config.getContext() : ctx.getApplicationContext();
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
	}

	public static synchronized boolean hasBeenInitialized() {
		return executor != null;
	}

	public static synchronized void shutDown() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

	public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
		if (!hasBeenInitialized()) {
			throw new NullPointerException("Fresco has not been initialized!");
		}
		return new PipelineDraweeControllerBuilder();
	}

	static synchronized Context context() {
		return context;
	}

	static synchronized ExecutorService executor() {
		return executor;
	}
}
