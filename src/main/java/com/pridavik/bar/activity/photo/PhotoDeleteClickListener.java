/*
 * Deletes the photo on the current preview page from SelectedPhotos, relying on page i matching
 * entry i of the selected list and on pageIndex kept by PhotoPageChangeListener.
 */
package com.pridavik.bar.activity.photo;

import android.view.View;

import com.pridavik.bar.utils.photo.SelectedPhotos;

class PhotoDeleteClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoDeleteClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		//如果只剩一个直接关闭页面
		if (activity.pageViews.size() == 1) {
			SelectedPhotos.selected.clear();
			SelectedPhotos.count = 0;
			activity.finish();
		} else {
			SelectedPhotos.selected.remove(activity.pageIndex);
			SelectedPhotos.count--;
			activity.viewPager.removeAllViews();
			activity.pageViews.remove(activity.pageIndex);
			activity.pagerAdapter.setPageViews(activity.pageViews);
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
