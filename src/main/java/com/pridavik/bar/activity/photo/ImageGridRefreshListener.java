/*
 * Any item tap redraws the grid from the activity's current photos list, whichever item was
 * tapped.
 */
package com.pridavik.bar.activity.photo;

import android.view.View;
import android.widget.AdapterView;

class ImageGridRefreshListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;

	ImageGridRefreshListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		activity.gridAdapter.notifyDataSetChanged();
	}
}
