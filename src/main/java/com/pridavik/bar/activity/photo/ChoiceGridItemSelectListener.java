/*
 * A tap on a folder in the folder popup makes that ImageBucket's images the grid's photos, redraws
 * the grid from the new list, then closes the popup.
 */
package com.pridavik.bar.activity.photo;

import android.view.View;
import android.widget.AdapterView;

import com.pridavik.bar.utils.photo.ImageBucket;

class ChoiceGridItemSelectListener implements AdapterView.OnItemClickListener {
	final ChoiceImageGridActivity activity;

	ChoiceGridItemSelectListener(ChoiceImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		activity.photos = ((ImageBucket) activity.folders.get(i)).images;
		activity.gridAdapter.notifyDataSetChanged();
		activity.folderPopup.dismiss();
	}
}
