/*
 * Shows one or more remote images in a swipeable pager with a dot indicator. The Intent carries
 * either a serialized "images" list or one "image" URL, plus an optional "position". initTitleBar
 * attaches an empty adapter so the indicator has a pager, then initTitleViews builds one drawee
 * view per image, starts its download through FrescoUtil, and swaps in an adapter over those
 * views.
 */
package com.pridavik.bar.activity.photo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.ImagePagerAdapter;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.entity.Image;
import com.pridavik.bar.http.fresco.FrescoUtil;
import com.pridavik.bar.http.fresco.instrumentation.InstrumentedDraweeView;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.ui.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情
 */
public class ShowPhotoActivity extends BaseActivity {

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private ImagePagerAdapter previewAdapter;
    private int startPosition;
    private List<Image> images;
    private List<View> pageViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be set up before the layout inflates any drawee views, so this comes before
        // setContentView.
        Fresco.initialize(this, ZooApplication.getInstance().getImagePipelineConfig());
        setContentView(R.layout.activity_show_photo);
        initTitleBar();
    }

    private void initTitleBar() {
        setReturnButtonVisible(true);
        setTitle2(activity.getString(R.string.photo_browse));
        viewPager = (ViewPager) findViewById(R.id.activity_show_photo_vp);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.activity_show_photo_indicator);
        // An empty adapter lets the indicator attach now; initTitleViews replaces it with the real
        // pages.
        previewAdapter = new ImagePagerAdapter(null);
        viewPager.setAdapter(previewAdapter);
        pageIndicator.setViewPager(viewPager);

        if (getIntent() != null) {
            startPosition = getIntent().getIntExtra("position", 0);
            images = (List<Image>) getIntent().getSerializableExtra(
                    "images");
            // Fallback to one page: a lone "image" URL is wrapped as a one-item list, so the pager
            // shows it at position 0.
            if (images == null) {
                images = new ArrayList<Image>();
                String image = getIntent().getStringExtra("image");
                Image img = new Image();
                img.setImageUrl(image);
                images.add(img);
            }
        }
        // images is null only when there was no Intent; that case shows a message and builds no
        // pages.
        if (images != null) {
            initTitleViews();
        } else {
            ToastUtils.show(activity, activity.getString(R.string.photo_fail_info));
        }
    }

    private void initTitleViews() {
        // A trial view is made first; if that throws, Fresco is shut down and set up again with
        // the same config before the real pages are built.
        try {
            // 试建一个视图，失败时重新初始化 Fresco
            createImageView();
        } catch (Exception e) {
            try {
                Fresco.shutDown();
                Fresco.initialize(this, ZooApplication.getInstance().getImagePipelineConfig());
            } catch (Exception e1) {
            }
        }
        try {
            for (int i = 0; i < images.size(); i++) {
                InstrumentedDraweeView draweeView = createImageView();
                Image image = images.get(i);
                // Null entries get no page, so there can be fewer pages than entries.
                if (image != null) {
                    // Each image is requested at the screen width, taken from the first element of
                    // getScreenSize, and at the height of the photo_height dimension.
                    FrescoUtil.download(draweeView, CommonUtil.buildImageUrl(StringUtils.trimNullToEmpty(image.getImageUrl()), 3),
                            perfListener, CommonUtil.getScreenSize()[0], getResources().getDimensionPixelOffset(R.dimen.photo_height));
                    pageViews.add(draweeView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.setAdapter(new ImagePagerAdapter(pageViews));
        // The start position is applied only when it is below the image count; otherwise the pager
        // stays on the first page.
        if (startPosition < images.size()) {
            viewPager.setCurrentItem(startPosition);
        }
    }
}
