package com.pridavik.bar.http.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageLoadCallback implements AsynImageLoaderOld.ImageCallback{
	private final ImageView imageView;
	private final int placeholderRes;
	final AsynImageLoaderOld loader;
	/**
	 * @param loader owning loader
	 * @param imageView view whose tag holds the url it currently expects
	 * @param placeholderRes resource shown when the loaded image belongs to another url and the view shows nothing yet
	 */
	ImageLoadCallback(AsynImageLoaderOld loader,ImageView imageView,int placeholderRes) {
		this.loader = loader;
		this.imageView = imageView;
		this.placeholderRes = placeholderRes;
	}
	@Override
	public void loadImage(String imageUrl, Bitmap loadedBitmap) {
		// The view may have been given another url since this load began, so the bitmap is shown
		// only while the tag still matches. The tag must not be null.
		if(imageUrl.equals(imageView.getTag().toString())){
			imageView.setImageBitmap(loadedBitmap);
		}else if(imageView.getDrawable() == null){
			imageView.setImageResource(placeholderRes);
		}
	}

}
