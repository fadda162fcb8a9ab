/*
 * Pages a fixed list of ready-made views in a ViewPager. Each page's key object is the view
 * itself, so isViewFromObject is an identity check. A view is added to the pager when its page is
 * instantiated and removed when the page is destroyed; both steps look the view up by position.
 */
package com.pridavik.bar.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	
	private List<View> views;

    public ImagePagerAdapter(List<View> views) {   
		this.views = views;
    }   

    @Override
    public int getCount() {
        // A null list means no pages.
        return null == views ? 0 : views.size();
    }   

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }   

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }   

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));   
        return views.get(position);
    }   

}
