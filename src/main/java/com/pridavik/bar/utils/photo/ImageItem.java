/*
 * Describes one picture: an id used to match selections, thumbnail and full image paths, a
 * selection flag, and a full-size bitmap loaded on first request.
 */
package com.pridavik.bar.utils.photo;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.Serializable;

public class ImageItem implements Serializable  {

	public String id;
	public String thumbPath;	//缩略图路径
	public String imagePath;	//大图路径
	public boolean selected = false;
	private Bitmap bitmap;		//图片bitmap
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getThumbPath() {
		return thumbPath;
	}
	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public Bitmap getBitmap() {
		// Once a load succeeds, the bitmap is reused on later calls. After an IOException the
		// field stays null, null is returned, and the next call tries loading again.
		if(bitmap == null){
			try {
				this.bitmap = SelectedPhotos.loadBitmap(imagePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
