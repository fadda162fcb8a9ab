/*
 * Shows the first-run guide as swipeable full-screen images with a circle indicator. The page
 * views are built once from the drawable array and shared with GuidePagerAdapter through
 * pageViews. The user leaves by the go button on the last page, by dragging further left on the
 * last page, or by back. Each exit opens MainActivity only while AppConstants.isNetworkEnabled is
 * true, and the guide then finishes.
 */
package com.pridavik.bar.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppConstants;
import com.pridavik.bar.utils.BitmapUtils;
import com.pridavik.bar.view.ui.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手帮助页
 */
public class NoviceHelpActivity extends BaseActivity implements
		OnPageChangeListener, OnGestureListener, OnTouchListener {
	private Button goButton;
	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	private GestureDetector gestureDetector;
	/**
	 * Package-visible so GuidePagerAdapter can read it; it holds only the images that decoded.
	 */
	List<View> pageViews;

	private int[] guideImages = { R.drawable.guide_page01,
			R.drawable.guide_page02, R.drawable.guide_page03,
			R.drawable.guide_page04 };

	private OnClickListener goClickListener = new NoviceHelpClickListener(this);

	private PagerAdapter pagerAdapter = new GuidePagerAdapter(this);

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZooApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_novice_help);

		viewPager = (ViewPager) findViewById(R.id.viewpage);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.circleindicator);
		// Must come before setAdapter, because the adapter reads this list for its count and its
		// pages.
		pageViews = createPageViews(guideImages);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		goButton = (Button) findViewById(R.id.help_go_btn);
		goButton.setOnClickListener(goClickListener);

		gestureDetector = new GestureDetector(this, this);
		// Touches on the pager go to the gesture detector so that a drag past the last page can be
		// recognised in onScroll.
		viewPager.setOnTouchListener(this);
		pageIndicator.setOnPageChangeListener(this);
		
		setTopBarVisible(false);
	}

	private List<View> createPageViews(int[] guideImages) {
		List<View> pageViews = new ArrayList<View>();
		ImageView imageView;

		for (int i = 0; i < guideImages.length; i++) {
			// An image that fails with OutOfMemoryError is skipped, so the list may hold fewer
			// than four pages and the last page is then an earlier image.
			try{
			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(BitmapUtils.readBitmap(
					this, guideImages[i]));
			pageViews.add(imageView);
			}catch(OutOfMemoryError e){
				
			}
		}
		return pageViews;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		System.gc();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		int current = viewPager.getCurrentItem();
		// distanceX is the previous x minus the current x, so it is positive when the finger moves
		// left. With four pages, a 40-pixel leftward step while index 3 is showing leaves the
		// guide; a step of 35 or less does not.
		if (distanceX > 35 && current == pageViews.size() - 1) {
			if (AppConstants.isNetworkEnabled) {
				startPageWithFlagsOnly(getApplicationContext(),
						MainActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP );
				finish();
			} else {
				finish();
			}

		}
		// Returning false leaves the move event unconsumed, so the ViewPager still pages as usual.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the same network-dependent routing as the go
		// button.
		super.onBackPressed();
		if (AppConstants.isNetworkEnabled) {
			startPageWithFlagsOnly(getApplicationContext(),
					MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
		} else {
			finish();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// The go button shows only on the last page; the null check covers a page change that
		// comes before the list is built.
		if (pageViews != null && pageViews.size() - 1 == arg0) {
			goButton.setVisibility(View.VISIBLE);
		} else {
			goButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
