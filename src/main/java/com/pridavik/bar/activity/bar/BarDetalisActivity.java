/*
 * Shows a bar's details: a photo banner, price and ticket, distance, address, discount and rebate
 * tiers, opening hours, phone, description, rating, comment count and a favourite button. onCreate
 * initializes Fresco, binds the views and shows the name, distance, address and cover image passed
 * in the intent, then getAllViews requests the full details through DetailHandler. fillBarInfo and
 * fillBanner fill the views from barDetail, and collect and cancelCollect send the favourite
 * requests. The fields barId, barDetail, fullCuts and collectIv, and these methods, have package
 * access, and the listener and handler are both built with this activity.
 */
package com.pridavik.bar.activity.bar;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.ImagePagerAdapter;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppConstants;
import com.pridavik.bar.entity.Bar;
import com.pridavik.bar.entity.BarDetail;
import com.pridavik.bar.entity.FullCut;
import com.pridavik.bar.entity.FullCutSort;
import com.pridavik.bar.entity.Image;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.fresco.FrescoUtil;
import com.pridavik.bar.http.fresco.instrumentation.InstrumentedDraweeView;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.view.ui.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BarDetalisActivity extends BaseActivity {

    private ViewPager bannerPager;
    private CirclePageIndicator bannerIndicator;
    private TextView nameTv, priceTv, distanceTv, addressTv, discountTv, fullCutTv, timeTv, phoneTv, introduceTv;
    private TextView orderTv, commentCountTv;
    private ImageView showIv;
    ImageView collectIv;
    private RelativeLayout bottomLayout, commentLayout;
    private RatingBar scoreBar;

    private ImagePagerAdapter bannerAdapter;
    private List<View> bannerViews = new ArrayList<View>();
    /**
     * A single listener handles the two right title buttons and the bottom bar, comment row,
     * order, phone and favourite views.
     */
    View.OnClickListener clickListener = new DetailClickListener(this);
    HttpHandler httpHandler = new DetailHandler(this, this);
    /**
     * Rebate tiers from the latest detail response, sorted with FullCutSort in fillBarInfo.
     */
    List<FullCut> fullCuts;
    String barId;
    BarDetail barDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fresco must be initialized before any drawee view is created, so this runs ahead of
        // setContentView and fillBanner.
        Fresco.initialize(this, ZooApplication.getInstance().getImagePipelineConfig());

        setContentView(R.layout.activity_bar_detalis);

        initTitleBar();
        initTitleViews();
    }

    public void initTitleBar() {
        setReturnButtonVisible(true);
        setRightOneVisible(true);
        setRightTwoVisible(true);

        setTitle2(getResources().getString(R.string.bar_detail));

        setRightOneClickListener(clickListener);
        setRightTwoClickListener(clickListener);

        bannerPager = (ViewPager) findViewById(R.id.activity_bar_detalis_banner_vp);
        bannerIndicator = (CirclePageIndicator) findViewById(R.id.activity_bar_detalis_banner_icator);
        nameTv = (TextView) findViewById(R.id.activity_bar_detalis_bar_name_tv);
        priceTv = (TextView) findViewById(R.id.activity_bar_detalis_bar_price_tv);
        distanceTv = (TextView) findViewById(R.id.activity_bar_detalis_bar_distance_tv);
        addressTv = (TextView) findViewById(R.id.activity_bar_detalis_bar_address_tv);
        showIv = (ImageView) findViewById(R.id.activity_bar_detalis_bar_show_iv);
        discountTv = (TextView) findViewById(R.id.activity_bar_detalis_bar_discount_tv);
        fullCutTv = (TextView) findViewById(R.id.activity_bar_detalis_bar_full_cut_tv);
        timeTv = (TextView) findViewById(R.id.activity_bar_detalis_bar_time_tv);
        phoneTv = (TextView) findViewById(R.id.activity_bar_detalis_bar_phone_tv);
        introduceTv = (TextView) findViewById(R.id.activity_bar_detalis_bar_introduce_tv);
        collectIv = (ImageView) findViewById(R.id.activity_bar_detalis_bar_collect_iv);
        scoreBar = (RatingBar) findViewById(R.id.activity_bar_detalis_bar_score_rb);
        orderTv = (TextView) findViewById(R.id.activity_bar_detalis_order_tv);
        commentCountTv = (TextView) findViewById(R.id.activity_bar_detalis_comment_right_tv);
        bottomLayout = (RelativeLayout) findViewById(R.id.activity_bar_detalis_bottom_ll);
        commentLayout = (RelativeLayout) findViewById(R.id.activity_bar_detalis_comment_rl);

        // Starts with no pages. fillBanner later replaces it with a new adapter holding the loaded
        // images.
        bannerAdapter = new ImagePagerAdapter(null);
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator.setViewPager(bannerPager);

        bottomLayout.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);
        orderTv.setOnClickListener(clickListener);
        phoneTv.setOnClickListener(clickListener);
        collectIv.setOnClickListener(clickListener);
    }

    public void initTitleViews() {
        // Values from the intent give an immediate first display, and fillBarInfo overwrites them
        // when the details arrive. The detail request is sent only when an intent is present.
        if (getIntent() != null) {
            barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
            nameTv.setText(StringUtils.trimNullToEmpty(getIntent().getStringExtra("barName")));
            distanceTv.setText(StringUtils.trimNullToEmpty(getIntent().getStringExtra("barDistance")));
            addressTv.setText(StringUtils.trimNullToEmpty(getIntent().getStringExtra("barAddress")));
            AsynImageLoader.getInsatnce(activity).showImageAsyn(showIv, CommonUtil.buildImageUrl(getIntent().getStringExtra("barImg"), 1));
            getAllViews();
        }
    }

    final void getAllViews() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        httpHandler.setShow(true);
        // Sends the location from AppConstants as strings. barId goes to requestBarDetail as a
        // separate argument.
        params.add(new BasicNameValuePair("lat", String.valueOf(AppConstants.latitude)));
        params.add(new BasicNameValuePair("lon", String.valueOf(AppConstants.longitude)));
        RequestCommand.getInstance().requestBarDetail(activity, httpHandler, params, barId, true);
    }

    final void fillBarInfo() {
        // Nothing changes unless both barDetail and its provider are set.
        if (barDetail != null) {
            if (barDetail.getProvider() != null) {
                Bar bar = barDetail.getProvider();

                // The favourite icon follows the provider's collect value: 1 shows praise_icon,
                // and any other value shows praise_no_icon.
                if (StringUtils.toIntOrZero(bar.getCollect()) == 1) {
                    collectIv.setBackgroundResource(R.drawable.praise_icon);
                } else {
                    collectIv.setBackgroundResource(R.drawable.praise_no_icon);
                }

                nameTv.setText(StringUtils.trimNullToEmpty(bar.getName()));
                // Both amounts come from StringUtils.parseFloatOrZero and join the text in
                // floating-point form. For example, a per value of "88" shows as 88.0.
                priceTv.setText(activity.getString(R.string.bar_per_consume) + "￥" + StringUtils.parseFloatOrZero(bar.getPer()) + "  （" + activity.getString(R.string.order_ticket) + "：￥" + StringUtils.parseFloatOrZero(bar.getTicket()) + "）");
                distanceTv.setText(StringUtils.formatDistance(bar.getRange()));
                addressTv.setText(StringUtils.trimNullToEmpty(bar.getAddr()));
                discountTv.setText(StringUtils.trimNullToEmpty(bar.getRebate()) + activity.getString(R.string.discount));
                timeTv.setText(StringUtils.trimNullToEmpty(bar.getOpenTime()) + "-" + StringUtils.trimNullToEmpty(bar.getCloseTime()));
                phoneTv.setText(StringUtils.trimNullToEmpty(bar.getPhoneNumber()));
                introduceTv.setText(StringUtils.trimNullToEmpty(bar.getStrdesc()));
                scoreBar.setRating(StringUtils.parseFloatOrZero(bar.getLevel()));
                // The comment count goes through StringUtils.toIntOrZero and then back to text.
                commentCountTv.setText(String.valueOf(StringUtils.toIntOrZero(barDetail.getCommentListSize())));

                if (barDetail.getRebateList() != null && !barDetail.getRebateList().isEmpty()) {
                    fullCuts = barDetail.getRebateList();
                    Collections.sort(fullCuts, new FullCutSort());
                    StringBuffer sb = new StringBuffer();
                    // Null tiers are skipped. Each other tier adds its condition and cashback as
                    // integers followed by " ；". For example, condition 100 with cashback 20 adds
                    // the full label, " 100 ", the minus label, " 20 ；".
                    for (FullCut cut : fullCuts) {
                        if (cut != null) {
                            sb.append(activity.getString(R.string.bar_full)).append(" ").append(StringUtils.toIntOrZero(cut.getCondition())).append(" ").append(activity.getString(R.string.bar_minus)).append(" ").append(StringUtils.toIntOrZero(cut.getCashback())).append(" ；");
                        }
                    }
                    // If every tier was null, the text stays empty and fullCutTv keeps whatever
                    // visibility it had.
                    if (StringUtils2.isNotEmpty(sb.toString())) {
                        // Drops the trailing separator
                        fullCutTv.setText(sb.toString().substring(0, sb.toString().length() - 1));
                        fullCutTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    fullCutTv.setVisibility(View.GONE);
                }

                fillBanner();

                // Favourite taps are enabled once the details have been displayed.
                collectIv.setClickable(true);
            }
        }
    }

    private void fillBanner() {
        // With no images, the pager is hidden and the single cover image loaded from the intent's
        // barImg stays visible instead.
        if (barDetail == null || barDetail.getImageList() == null || barDetail.getImageList().isEmpty()) {
            bannerPager.setVisibility(View.GONE);
            showIv.setVisibility(View.VISIBLE);
            return;
        }

        showIv.setVisibility(View.GONE);
        bannerPager.setVisibility(View.VISIBLE);

        // Cleared so that a repeated fill does not keep pages from an earlier response.
        bannerViews.clear();

        // Re-initializes Fresco if a drawee view cannot be created
        try {
            // This first view only tests whether drawee views can be built and is then discarded.
            // A failure shuts Fresco down and initializes it again, and any error during that
            // restart is ignored.
            createImageView();
        } catch (Exception e) {
            try {
                Fresco.shutDown();
                Fresco.initialize(this, ZooApplication.getInstance().getImagePipelineConfig());
            } catch (Exception e2) {
            }
        }
        try {
            // Any exception ends the loop and is printed, but pages added before it are still
            // shown. Null images are skipped, so there can be fewer pages than images.
            for (int i = 0; i < barDetail.getImageList().size(); i++) {
                InstrumentedDraweeView imageView = createImageView();
                Image image = barDetail.getImageList().get(i);
                if (image != null) {
                    // Each image is requested at the first value of CommonUtil.getScreenSize as
                    // its width and the bar_cover_height dimension as its height.
                    FrescoUtil.download(imageView, CommonUtil.buildImageUrl(StringUtils.trimNullToEmpty(image.getImageUrl()), 3), perfListener, CommonUtil.getScreenSize()[0], getResources().getDimensionPixelOffset(R.dimen.bar_cover_height));

                    bannerViews.add(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new adapter is set on each fill, built from bannerViews as they stand.
        bannerPager.setAdapter(new ImagePagerAdapter(bannerViews));
    }

    /**
     * Sends the same id and typee parameters as cancelCollect; only the request call differs.
     * Neither method changes collectIv.
     */
    final void collect() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", barId));
        params.add(new BasicNameValuePair("typee", "1"));
        httpHandler.setShow(true);
        RequestCommand.getInstance().requestFavourite(activity, httpHandler, params, true);
    }

    /**
     * Removes the favourite for barId, with the progress display turned on through setShow.
     */
    final void cancelCollect() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", barId));
        params.add(new BasicNameValuePair("typee", "1"));
        httpHandler.setShow(true);
        RequestCommand.getInstance().requestCancelFavourite(activity, httpHandler, params, true);
    }

}
