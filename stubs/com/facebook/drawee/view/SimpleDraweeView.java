package com.facebook.drawee.view;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * Stand-in for Fresco's SimpleDraweeView (com.facebook.drawee.view); Fresco is not served here.
 * An ImageView that shows its hierarchy's drawable; a controller set on it loads the image at its
 * URI into that hierarchy. As with Fresco, building one before Fresco.initialize throws.
 */
public class SimpleDraweeView extends ImageView {

	private final GenericDraweeHierarchy hierarchy;
	private DraweeController controller;

	public SimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context);
		if (!Fresco.hasBeenInitialized()) {
			throw new NullPointerException("SimpleDraweeView was not initialized!");
		}
		this.hierarchy = hierarchy;
		setImageDrawable(hierarchy.getTopLevelDrawable());
	}

	public GenericDraweeHierarchy getHierarchy() {
		return hierarchy;
	}

	public DraweeController getController() {
		return controller;
	}

	/** The previous controller's load is dropped; the new one starts at once. */
	public void setController(DraweeController controller) {
		if (this.controller != null) {
			this.controller.onDetach();
		}
		hierarchy.reset();
		this.controller = controller;
		if (controller != null) {
			controller.setHierarchy(hierarchy);
			controller.onAttach();
		}
	}
}
