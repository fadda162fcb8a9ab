/*
 * Shows favourite bars and favourite events as two ViewPager pages, with radio-button tabs kept in
 * step. initTitleBar must fill favouriteFragments before the adapter is created, because the
 * adapter keeps that same list. When a page is selected, onPageSelected checks the matching tab
 * and calls refresh on that page's fragment. Tab clicks are handled by
 * FavouriteTabCheckedListener.
 */
package com.pridavik.bar.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseFragmentActivity;
import com.pridavik.bar.fragment.CurrentBaseFragment;
import com.pridavik.bar.fragment.user.FavouriteBarFragment;
import com.pridavik.bar.fragment.user.FavouriteEventsFragemnt;

import java.util.ArrayList;

/**
 * MyFavouriteActivity
 * 
 * 
 */
public class MyFavouriteActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {
	private RadioButton eventsTab, barTab;
	private RadioGroup tabGroup;
	ViewPager viewPager;
	private ArrayList<CurrentBaseFragment> favouriteFragments = new ArrayList<CurrentBaseFragment>();
	/**
	 * In the code shown, only onPageSelected writes this field.
	 */
	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favourite);
		initTitleViews();
	}

	/**
	 * initTitleViews
	 */
	private void initTitleViews() {
		setTopBarVisible(true);
		setReturnButtonVisible(true);
		setTitle(currentActivity.getString(R.string.user_favourite));

		viewPager = (ViewPager) findViewById(R.id.activity_my_favourite_vp);
		tabGroup = (RadioGroup) findViewById(R.id.activity_my_favourite_rg);
		eventsTab = (RadioButton) findViewById(R.id.activity_my_favourite_events_rbtn);
		barTab = (RadioButton) findViewById(R.id.activity_my_favourite_bar_rbtn);
		// Fills favouriteFragments before the adapter is built on the same list; if it ran later,
		// getCount would be 0 when the pager first lays out.
		initTitleBar();
		viewPager.setAdapter(new FavouritePagerAdapter(getSupportFragmentManager(), favouriteFragments));
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		// With only two pages, a limit of 2 keeps both fragments alive when the other page is
		// showing.
		viewPager.setOffscreenPageLimit(2);
		tabGroup.setOnCheckedChangeListener(new FavouriteTabCheckedListener(
				this));
	}

	/**
	 * The order sets page indexes: bars at 0 and events at 1, which updateTabChecked relies on.
	 */
	public void initTitleBar() {
		// the favourite bars
		favouriteFragments.add(FavouriteBarFragment.newIntance(1));

		// the favourite events
		favouriteFragments.add(FavouriteEventsFragemnt.newIntance("1"));

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		currentPage = arg0;
		updateTabChecked(arg0);
		// The size check stops get from throwing on a position with no fragment.
		if (favouriteFragments != null && favouriteFragments.size() > arg0)
			favouriteFragments.get(arg0).refresh(arg0);
	}

	/**
	 * updateTabChecked
	 */
	private void updateTabChecked(int position) {
		// Any position other than 0 or 1 leaves the tabs unchanged.
		switch (position) {
		case 0:
			barTab.setChecked(true);
			break;
		case 1:
			eventsTab.setChecked(true);
			break;
		}
	}

	/**
	 * Pager adapter over the favourite fragments
	 * 
	 * 
	 */
	class FavouritePagerAdapter extends FragmentPagerAdapter {
		private ArrayList<CurrentBaseFragment> fragments;

		public FavouritePagerAdapter(FragmentManager fm,
				ArrayList<CurrentBaseFragment> fragments) {
			super(fm);
			// Keeps the list passed in, so getItem and getCount read the activity's own
			// favouriteFragments.
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE: pages are always recreated
			return -2;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
