/*
 * Pages the guide screens held in the activity's pageViews list. The list is read on every call,
 * so it is filled in onCreate before the adapter is set on the pager.
 */
package com.pridavik.bar.activity.welcome;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * NoviceHelpActivity.java 中的 pagerAdapter 变量
 */
class GuidePagerAdapter extends PagerAdapter {

	final NoviceHelpActivity activity;

	GuidePagerAdapter(NoviceHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(activity.pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = activity.pageViews.get(position);
		((ViewPager) container).addView(v);
		return v;
	}
	
}
