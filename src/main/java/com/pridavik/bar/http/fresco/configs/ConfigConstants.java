package com.pridavik.bar.http.fresco.configs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.pridavik.bar.R;

/**
 * Fresco 配置：图片管道配置和图片视图的层级（占位图）
 */
public class ConfigConstants {

	/** 占位图，init 时从资源读取 */
	private static Drawable placeholder;

	/**
	 * Must run before getGenericDraweeHierarchy; ZooApplication.getImagePipelineConfig calls it.
	 */
	public static void init(Resources resources) {
		placeholder = resources.getDrawable(R.drawable.default_image);
	}

	public static ImagePipelineConfig getImagePipelineConfig(Context context) {
		return ImagePipelineConfig.newBuilder(context).build();
	}

	/**
	 * Each view gets its own copy of the placeholder, so views never share drawable state.
	 */
	public static GenericDraweeHierarchy getGenericDraweeHierarchy(Context context) {
		return new GenericDraweeHierarchyBuilder(context.getResources())
				.setPlaceholderImage(placeholder.getConstantState().newDrawable(context.getResources()))
				.build();
	}
}
