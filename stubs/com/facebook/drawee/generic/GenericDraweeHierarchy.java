package com.facebook.drawee.generic;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.interfaces.DraweeHierarchy;

/**
 * Stand-in for Fresco's GenericDraweeHierarchy (com.facebook.drawee.generic); Fresco is not served
 * here. Its top-level drawable fills the view and draws the placeholder until an image is set,
 * then the image, centre-cropped as Fresco does by default; getCurrent() of that drawable is the
 * one being drawn. A failure keeps the placeholder.
 */
public class GenericDraweeHierarchy implements DraweeHierarchy {

	private final RootDrawable root = new RootDrawable();
	private final Drawable placeholder;

	GenericDraweeHierarchy(GenericDraweeHierarchyBuilder builder) {
		this.placeholder = builder.placeholder;
		root.shown = placeholder;
	}

	@Override
	public Drawable getTopLevelDrawable() {
		return root;
	}

	/** Shows the image; progress and immediate are accepted for the SDK's shape (no fade here). */
	public void setImage(Drawable drawable, float progress, boolean immediate) {
		root.show(drawable);
	}

	public void setFailure(Throwable throwable) {
		root.show(placeholder);
	}

	/** Drops the image and shows the placeholder again. */
	public void reset() {
		root.show(placeholder);
	}

	private static class RootDrawable extends Drawable {
		Drawable shown;
		private final Rect target = new Rect();

		void show(Drawable drawable) {
			shown = drawable;
			invalidateSelf();
		}

		@Override
		public Drawable getCurrent() {
			return shown;
		}

		@Override
		public void draw(Canvas canvas) {
			if (shown == null) {
				return;
			}
			Rect b = getBounds();
			int dw = shown.getIntrinsicWidth(), dh = shown.getIntrinsicHeight();
			if (dw <= 0 || dh <= 0) {
				shown.setBounds(b);
				shown.draw(canvas);
				return;
			}
			float scale = Math.max((float) b.width() / dw, (float) b.height() / dh);
			int w = Math.round(dw * scale), h = Math.round(dh * scale);
			target.set(b.centerX() - w / 2, b.centerY() - h / 2, b.centerX() - w / 2 + w, b.centerY() - h / 2 + h);
			int save = canvas.save();
			canvas.clipRect(b);
			shown.setBounds(target);
			shown.draw(canvas);
			canvas.restoreToCount(save);
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
