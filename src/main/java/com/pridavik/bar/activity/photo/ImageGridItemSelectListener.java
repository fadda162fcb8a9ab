/*
 * A tap on a folder in the popup makes that ImageBucket's images the grid's photos, redraws the
 * grid from them, then closes the popup.
 */
package com.pridavik.bar.activity.photo;

import android.view.View;
import android.widget.AdapterView;

import com.pridavik.bar.utils.photo.ImageBucket;

class ImageGridItemSelectListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;

	ImageGridItemSelectListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		activity.photos = ((ImageBucket) activity.folders.get(i)).images;
		activity.gridAdapter.notifyDataSetChanged();
		activity.folderPopup.dismiss();
	}
}
