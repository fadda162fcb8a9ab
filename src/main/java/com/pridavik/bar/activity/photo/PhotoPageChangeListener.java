/*
 * Records the index of each newly selected preview page in activity.pageIndex, which the delete
 * listener uses to pick the photo to remove; scroll callbacks do nothing.
 */
package com.pridavik.bar.activity.photo;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoActivity activity;

	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {

	}

	@Override
	public void onPageSelected(int i) {
		activity.pageIndex = i;
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
