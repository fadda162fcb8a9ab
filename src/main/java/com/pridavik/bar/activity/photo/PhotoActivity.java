/*
 * Pages full screen through the bitmaps of the photos in SelectedPhotos.selected, starting at the
 * index passed as the "ID" extra. onCreate wraps each bitmap in its own ImageView, in list order,
 * collects them in pageViews and hands that list to PhotoPagerAdapter. The back button, the delete
 * button and page changes are handled by separate listener classes given this activity.
 * setPageViews lets new page views be handed over after the pages change.
 */
package com.pridavik.bar.activity.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridavik.bar.R;
import com.pridavik.bar.utils.photo.SelectedPhotos;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {

    /**
     * Stays null until addPageView first runs, so it is still null when nothing is selected and
     * the adapter then counts 0 pages.
     */
    ArrayList<View> pageViews = null;

    public List<String> originalUrls = new ArrayList<String>();

    public List<String> thumbnailUrls = new ArrayList<String>();

    ViewPager viewPager;

    PhotoPagerAdapter pagerAdapter;

    RelativeLayout rootLayout;

    int pageIndex;

    private ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
        // ARGB colour: black with partial alpha, so what lies behind shows through dimly.
        rootLayout.setBackgroundColor(0x70000000);

        // 返回
        Button backBtn = (Button) findViewById(R.id.photo_bt_exit);
        backBtn.setOnClickListener(new PhotoBackClickListener(this));

        // 删除 
        Button deleteBtn = (Button) findViewById(R.id.photo_bt_del);
        deleteBtn.setOnClickListener(new PhotoDeleteClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // One page per finished pick, in the same order, so page index i matches
        // SelectedPhotos.selected index i.
        for (int i = 0; i < SelectedPhotos.selected.size(); i++) {
            addPageView(SelectedPhotos.selected.get(i).getBitmap());
        }

        pagerAdapter = new PhotoPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Without the extra the pager opens on the first page.
        int id = getIntent().getIntExtra("ID", 0);
        viewPager.setCurrentItem(id);
    }

    class PhotoPagerAdapter extends PagerAdapter {

        private ArrayList<View> pageViews;

        private int pageCount;

        public PhotoPagerAdapter(ArrayList<View> pageViews) {
            this.pageViews = pageViews;
            // The count is cached, so a list changed without going through setPageViews leaves
            // getCount out of date.
            this.pageCount = pageViews == null ? 0 : pageViews.size();
        }

        public void setPageViews(ArrayList<View> pageViews) {
            this.pageViews = pageViews;
            this.pageCount = pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild every page whenever the data set is
            // reported changed, so removed or moved pages do not linger.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(pageViews.get(position % pageCount));
        }

        @Override
        public void startUpdate(View view) {
        }

        @Override
        public Object instantiateItem(View view, int position) {
            // The page goes in at child index 0; any exception from addView is ignored and the
            // view is still returned as the page key.
            try {
                ((ViewPager) view).addView(pageViews.get(position % pageCount),
                        0);
            } catch (Exception e) {
            }
            return pageViews.get(position % pageCount);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so plain identity
            // matches them.
            return view == object;
        }

    }

    private void addPageView(Bitmap bitmap) {
        if (pageViews == null) {
            pageViews = new ArrayList<View>();
        }
        ImageView view = new ImageView(this);
        view.setBackgroundColor(Color.BLACK);
        view.setImageBitmap(bitmap);
        // Each page fills the pager; the black background frames bitmaps that are smaller than the
        // screen.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pageViews.add(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the page views so they and their bitmaps are no longer held by this activity.
        if (pageViews != null) {
            pageViews.clear();
            pageViews = null;
        }
    }
}
