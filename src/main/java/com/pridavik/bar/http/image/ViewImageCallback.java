package com.pridavik.bar.http.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 把下载好的图片显示到 ImageView：只在 View 的 tag 仍是这个 url 时显示，没下载到则显示默认图。
 */
class ViewImageCallback implements AsynImageLoader.ImageCallback {
	private final ImageView imageView;
	private final int defaultImg;
	final AsynImageLoader loader;

	ViewImageCallback(AsynImageLoader loader, ImageView imageView, int defaultImg) {
		this.loader = loader;
		this.imageView = imageView;
		this.defaultImg = defaultImg;
	}

	@Override
	public void loadImage(String url, Bitmap bitmap) {
		Object tag = imageView.getTag();
		if (tag == null || !url.equals(tag.toString())) {
			return;
		}
		if (bitmap == null) {
			imageView.setImageResource(defaultImg);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}
}
