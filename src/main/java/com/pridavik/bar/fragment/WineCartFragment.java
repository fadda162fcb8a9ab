/*
 * Shows orders in five tabs. A row of radio buttons built from string resources drives a ViewPager
 * of order list fragments, and each keeps the other in step. A page change checks the matching
 * radio button, stores the index in a static field and asks that page's fragment to refresh. Radio
 * changes go to WineCartTabListener, which receives this fragment and its root view. Radio ids are
 * 1000 plus the tab index, which lets switchTag find a button from a page number. A listener for
 * order-refresh events is also registered.
 */
package com.pridavik.bar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.OrderInfo;
import com.pridavik.bar.fragment.winecart.CartItemFragment;
import com.pridavik.bar.utils.CommonUtil;

import java.util.ArrayList;

public class WineCartFragment extends CurrentBaseFragment implements ViewPager.OnPageChangeListener {
	// 当前页卡编号
	public static int itemPosition = 0;
	/**
	 * Base for radio button ids: tab i gets 1000 + i, e.g. the refund tab at index 4 gets 1004.
	 */
	private int _id = 1000;
	// ViewPage选项卡列表
	ArrayList<CurrentBaseFragment> mFragments = new ArrayList<CurrentBaseFragment>();
	HorizontalScrollView horizontalScrollView;
	private LinearLayout radioLl;
	private RadioGroup cartRg;
	int mCurrentCheckedRadioLeft;
	private String[] titleArray = null;
	ImageView lineIv;

	ViewPager cartVp;
	private View view;
	private OrderInfo orderInfo;
	private int type;
	private TextView titleTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_wine_cart, container, false);
		// The titles must keep the same order and count as the fragments added in initData,
		// because tab i selects page i.
		titleArray = new String[] { getResources().getString(R.string.order_all),
				getResources().getString(R.string.order_no_pay),
				getResources().getString(R.string.order_no_consume), getResources().getString(R.string.order_no_comment),
				getResources().getString(R.string.order_refund) };
		initView(view);
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void initView(View view) {
		titleTv = (TextView) view.findViewById(R.id.fragment_wine_cart_title_tv);
		lineIv = (ImageView) view.findViewById(R.id.fragment_wine_cart_line_iv);
		titleTv.setTypeface(CommonUtil.loadTypeface(context, CommonUtil.fontPath));
		
		horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.fragment_wine_cart_hsv);
		radioLl = (LinearLayout) view.findViewById(R.id.fragment_wine_cart_rg_ll);
		// The pages are added before the adapter is built, so the pager has all five when it is
		// first laid out.
		initData();
		cartVp = (ViewPager) view.findViewById(R.id.fragment_wine_cart_vp);
		// Uses the activity's fragment manager, so the page fragments are attached to the activity
		// rather than to this fragment.
		cartVp.setAdapter(new CartPagerAdapter(getActivity().getSupportFragmentManager(), mFragments));
		cartVp.setOnPageChangeListener(this);
		cartVp.setCurrentItem(0);
		// Keeps two pages on each side of the current one alive, e.g. on page 0 pages 1 and 2 stay
		// created, and on page 2 all five do.
		cartVp.setOffscreenPageLimit(2);

		cartRg = new RadioGroup(getActivity());
		cartRg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		cartRg.setOrientation(LinearLayout.HORIZONTAL);
		radioLl.addView(cartRg);
		for (int i = 0; i < titleArray.length; i++) {
			View queueView = LayoutInflater.from(context).inflate(R.layout.layout_radio, null);
			RadioButton queueRb = (RadioButton) queueView.findViewById(R.id.layout_radio_rbtn);
			// Every button gets the same weight, 17, so the buttons share the row's spare width
			// equally.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT, 17f);
			queueRb.setLayoutParams(layoutParams);
			int dimension = getResources().getDimensionPixelSize(R.dimen.radio_padding_left);
			// Horizontal padding comes from a dimension resource; vertical padding is a fixed 15
			// pixels.
			queueRb.setPadding(dimension, 15, dimension, 15);
			// 设置选卡号
			queueRb.setId(_id + i);
			queueRb.setTextSize(14f);
			// 设置文字
			queueRb.setText(titleArray[i]);
			queueRb.setTag(i);
			// The first tab starts checked and sizes the 4-pixel underline to its text width plus
			// padding, e.g. 56px of text with 20px on each side gives 96px.
			if (i == 0) {
				queueRb.setChecked(true);
				float widthRb = queueRb.getPaint().measureText(titleArray[i]);
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (widthRb + queueRb.getPaddingLeft() + queueRb.getPaddingRight()), 4);
				lineIv.setLayoutParams(layoutParams2);
			}
			cartRg.addView(queueRb);
		}
		// The listener is attached after the loop, so checking the first button above does not
		// fire it.
		cartRg.setOnCheckedChangeListener(new WineCartTabListener(this, view));
		
		mEventManager.registerListener("order_refresh", new WineCartRefreshListener(this));
	}

	@Override
	public void initData() {
		// Pages are built with the arguments -1, 0, 1, 2 and 4, in the same order as the five
		// titles; every call appends, so a second call would double the page list.
		mFragments.add(CartItemFragment.newIntance(-1));
		mFragments.add(CartItemFragment.newIntance(0));
		mFragments.add(CartItemFragment.newIntance(1));
		mFragments.add(CartItemFragment.newIntance(2));
		mFragments.add(CartItemFragment.newIntance(4));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		switchTag(arg0);
		// The size check skips the refresh for an index past the page list.
		if (mFragments != null && mFragments.size() > arg0) {
			// refresh receives the page index plus one, e.g. selecting the second page calls
			// refresh(2).
			mFragments.get(arg0).refresh(arg0 + 1);
		}
	}

	private void switchTag(int arg0) {
		itemPosition = arg0;
		// 获取当前页对应的Radio并选中
		RadioButton b = (RadioButton) view.findViewById(_id + arg0);
		b.setChecked(true);
	}

	class CartPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<CurrentBaseFragment> fragments;

		public CartPagerAdapter(FragmentManager fm, ArrayList<CurrentBaseFragment> ff) {
			super(fm);
			fragments = ff;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment instances built in initData rather than creating one for each
			// position.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE: 数据变化时重建页面
			return -2;
		}

		@Override
		public void destroyItem(View container, int positon, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
