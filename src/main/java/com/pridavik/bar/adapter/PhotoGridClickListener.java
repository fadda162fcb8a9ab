package com.pridavik.bar.adapter;

import android.view.View;

import com.pridavik.bar.entity.Image;

import java.util.Iterator;

class PhotoGridClickListener implements android.view.View.OnClickListener {

	final PhotoGridAdapter adapter;

	PhotoGridClickListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Image) {
			boolean isAdd = true;
			Image image = (Image) v.getTag();
			for (Iterator<Image> iter = adapter.selectedImages.iterator(); iter
					.hasNext();) {
				Image item = iter.next();
				if (item.getId().equals(image.getId())) {
					iter.remove();
					isAdd = false;
					break;
				}
			}
			if (isAdd) {
				adapter.selectedImages.add(image);
			}
			adapter.notifyDataSetChanged();
			adapter.listener.onSelectionChanged();
		}
	}

}
