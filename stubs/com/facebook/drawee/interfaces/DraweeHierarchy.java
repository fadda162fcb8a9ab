package com.facebook.drawee.interfaces;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Fresco's DraweeHierarchy (com.facebook.drawee.interfaces); Fresco is not served
 * here. The drawable a drawee view shows.
 */
public interface DraweeHierarchy {

	Drawable getTopLevelDrawable();
}
