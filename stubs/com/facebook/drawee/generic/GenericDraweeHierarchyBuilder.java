package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for Fresco's GenericDraweeHierarchyBuilder (com.facebook.drawee.generic); Fresco is not
 * served here.
 */
public class GenericDraweeHierarchyBuilder {

	Drawable placeholder;

	/** Resources are taken for the SDK's shape; the placeholder is already a drawable. */
	public GenericDraweeHierarchyBuilder(Resources resources) {
	}

	public GenericDraweeHierarchyBuilder setPlaceholderImage(Drawable placeholder) {
		this.placeholder = placeholder;
		return this;
	}

	public GenericDraweeHierarchy build() {
		return new GenericDraweeHierarchy(this);
	}
}
