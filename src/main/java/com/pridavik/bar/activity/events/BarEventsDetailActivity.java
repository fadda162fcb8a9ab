/*
 * Shows one bar event's details and lets the user comment, share, favourite, sign up and join the
 * event's group chat. onCreate starts Fresco and binds views in initTitleViews, then getAllViews
 * requests the detail for the eventID extra, with responses routed to EventsDetailHandler.
 * initTitleBar fills the screen from the barEvents and detailInfo fields, which nothing in this
 * class assigns, so they must be set before it runs; it also starts loading the chat group on a
 * pool thread. onClick lets the comment row and the first share button through without a login and
 * sends other taps to the login page when no user is signed in.
 */
package com.pridavik.bar.activity.events;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.comment.CommentListActivity;
import com.pridavik.bar.activity.message.ShareMessageActivity;
import com.pridavik.bar.activity.user.UserLoginActivity;
import com.pridavik.bar.adapter.ImagePagerAdapter;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.activity.ChatActivity;
import com.pridavik.bar.command.ServerUrls;
import com.pridavik.bar.entity.Bar;
import com.pridavik.bar.entity.BarEvents;
import com.pridavik.bar.entity.BarEventsDetailInfo;
import com.pridavik.bar.entity.FullCut;
import com.pridavik.bar.entity.FullCutSort;
import com.pridavik.bar.entity.Image;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.fresco.FrescoUtil;
import com.pridavik.bar.http.fresco.instrumentation.InstrumentedDraweeView;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.http.pool.ThreadPoolManager;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.ui.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 活动详情
 * 
 */
public class BarEventsDetailActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager bannerPager;// 广告栏

	private CirclePageIndicator bannerIndicator;

	private ImagePagerAdapter bannerAdapter;

	/**
	 * Banner image views, cleared and refilled by loadImages; a null image entry adds no view, so
	 * this can be shorter than the image list.
	 */
	private List<View> bannerViews = new ArrayList<View>();

	private ImageView userIconView;
	ImageView favouriteView;
	private TextView nameText, barNameText, launchNameText, launchSexText,
			launchInfoText, attentionText, requireCountText, payWayText,
			addressText, infoText, signedText, dateText, 
			commentRightText,fullCutText;

	private RelativeLayout sixRow, commentRow;

	LinearLayout groupRow;
	private LinearLayout signRow;

	/**
	 * Event id from the eventID extra; used in the detail and favourite requests, the share URLs
	 * and the bundles for follow-up pages.
	 */
	private String eventId;

	BarEventsDetailInfo detailInfo;

	BarEvents barEvents;
	
	/**
	 * Rebate tiers from detailInfo, sorted in initTitleBar and passed to the ticket page; stays
	 * null until initTitleBar takes the rebate branch.
	 */
	private List<FullCut> rebateList;

	/**
	 * Receives the responses of the detail and favourite requests; it is built with this activity
	 * for both constructor arguments.
	 */
	HttpHandler handler = new EventsDetailHandler(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fresco has to be initialised before setContentView, because inflating drawee views needs
		// an initialised Fresco.
		Fresco.initialize(this, ZooApplication.getInstance().getImagePipelineConfig());
		setContentView(R.layout.activity_bar_events_detail);

		initTitleViews();
		getAllViews();

	}

	private void initTitleViews() {
		setReturnButtonVisible(true);
		String title = activity.getString(R.string.events_detail);
		setTitle2(title);

		setRightOneVisible(true);
		setRightOneClickListener(this);

		setRightTwoVisible(true);
		setRightTwoClickListener(this);

		bannerPager = (ViewPager) findViewById(R.id.activity_bar_events_detalis_banner_vp);

		bannerIndicator = (CirclePageIndicator) findViewById(R.id.activity_bar_events_detalis_banner_icator);

		userIconView = (ImageView) findViewById(R.id.activity_bar_events_detail_user_icon_iv);

		favouriteView = (ImageView) findViewById(R.id.activity_bar_events_detail_favourite_iv);

		nameText = (TextView) findViewById(R.id.activity_bar_events_detail_name_tv);

		barNameText = (TextView) findViewById(R.id.activity_bar_events_detail_bar_name_tv);

		launchNameText = (TextView) findViewById(R.id.activity_bar_events_detail_launch_name_tv);

		launchSexText = (TextView) findViewById(R.id.activity_bar_events_detail_launch_sex_tv);

		launchInfoText = (TextView) findViewById(R.id.activity_bar_events_detail_launch_info_tv);

		attentionText = (TextView) findViewById(R.id.activity_bar_events_detail_launch_attention_tv);

		requireCountText = (TextView) findViewById(R.id.activity_bar_events_detail_require_count_tv);

		payWayText = (TextView) findViewById(R.id.activity_bar_events_detail_pay_way_tv);

		addressText = (TextView) findViewById(R.id.activity_bar_events_detail_address_tv);

		infoText = (TextView) findViewById(R.id.activity_bar_events_detail_info_tv);

		signedText = (TextView) findViewById(R.id.activity_bar_events_detail_signed_tv);

		commentRightText = (TextView) findViewById(R.id.activity_bar_events_detail_comment_right_tv);

		sixRow = (RelativeLayout) findViewById(R.id.activity_bar_events_detail_six_rl);

		commentRow = (RelativeLayout) findViewById(R.id.activity_bar_events_detail_comment_rl);

		groupRow = (LinearLayout) findViewById(R.id.activity_bar_events_detail_group_ll);

		signRow = (LinearLayout) findViewById(R.id.activity_bar_events_detail_sign_ll);

		dateText = (TextView) findViewById(R.id.activity_bar_events_detail_date_tv);
		
		fullCutText = (TextView) findViewById(R.id.activity_bar_events_detail_bar_full_cut_tv);

		// The pager starts with an adapter over no views; loadImages later sets a new adapter
		// holding the downloaded banner images.
		bannerAdapter = new ImagePagerAdapter(null);

		bannerPager.setAdapter(bannerAdapter);
		bannerIndicator.setViewPager(bannerPager);

		favouriteView.setOnClickListener(this);
		sixRow.setOnClickListener(this);
		commentRow.setOnClickListener(this);
		groupRow.setOnClickListener(this);
		signRow.setOnClickListener(this);

	}

	/**
	 * Reads the event id and sends the detail request; no detail view is filled here, only by
	 * initTitleBar.
	 */
	final void getAllViews() {

		if (getIntent() != null) {
			eventId = StringUtils.trimNullToEmpty(getIntent()
					.getStringExtra("eventID"));
		}

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("id", eventId));

		handler.setShow(true);
		RequestCommand.getInstance().requestEventDetail(activity, handler,
				param, true);

	}
	
	/**
	 * Fills every detail view from barEvents and, where present, detailInfo, and does nothing when
	 * barEvents is null. It also stores groupId and starts loadGroupInfo, so addToGroup depends on
	 * this having run.
	 */
	protected void initTitleBar(){
		if (barEvents != null) {
			// Hidden first, so the rebate line only shows when at least one non-null tier produces
			// text.
			fullCutText.setVisibility(View.GONE);
			if (StringUtils.toIntOrZero(barEvents.getHasRebate()) == 1) {
				if (null != detailInfo) {
					rebateList = detailInfo.getRebateList();
					// Each tier becomes "<full> condition <minus> cashback ；". With tiers 100/10
					// and 200/30 the buffer ends in " ；", and cutting the last character leaves
					// the text ending in "200 <minus> 30 " with one trailing space.
					Collections.sort(rebateList, new FullCutSort());

					StringBuffer sb = new StringBuffer();

					for (FullCut fullCut : rebateList) {
						if (null != fullCut) {
							sb.append(activity.getString(R.string.bar_full))
									.append(" ")
									.append(StringUtils.toIntOrZero(fullCut
											.getCondition())).append(" ")
									.append(activity.getString(R.string.bar_minus))
									.append(" ")
									.append(StringUtils.toIntOrZero(fullCut
											.getCashback()))
									.append(" ；");
						}
					}
					if (StringUtils2.isNotEmpty(sb.toString())) {
						fullCutText
								.setText(sb.toString().substring(0, sb.toString().length() - 1));
						fullCutText.setVisibility(View.VISIBLE);
					}
				}
			}
			// groupId is kept in the field for addToGroup, and loadGroupInfo hands GroupLoadTask
			// to ThreadPoolManager instead of loading on this thread.
			groupId = StringUtils.trimNullToEmpty(barEvents.getGroupId());
			loadGroupInfo(groupId);
			nameText.setText(StringUtils.trimNullToEmpty(barEvents.getName()));
			requireCountText.setText( activity.getString(R.string.limit)+" "+StringUtils.trimNullToEmpty(barEvents.getLimitSigns())+activity.getString(R.string.events_to_join_info));
			payWayText.setText(StringUtils.trimNullToEmpty(barEvents.getWay()));
			infoText.setText(StringUtils.trimNullToEmpty(barEvents.getStrmark()));
			signedText.setText(StringUtils.toIntOrZero(barEvents.getSigns())
					+ "");
			dateText.setText(StringUtils.trimNullToEmpty(barEvents
					.getActivityTime()));

			// A collect flag of 1 means the event is already favourited; onClick reads the same
			// flag to choose between cancelling and adding.
			if (StringUtils.toIntOrZero(barEvents.getCollect()) == 1) {
				favouriteView.setBackgroundResource(R.drawable.praise_icon);
			} else {
				favouriteView.setBackgroundResource(R.drawable.praise_no_icon);
			}

			User user = barEvents.getMember();
			if (user != null) {
				AsynImageLoader.getInsatnce(activity).showImageAsyn(
						userIconView,
						CommonUtil.buildImageUrl(
								StringUtils.trimNullToEmpty(user.getHeadUrl()),
								2));
				launchNameText.setText(StringUtils.trimNullToEmpty(user
						.getNickName()));
				// Sex 1 gets the ♂ symbol and every other value, a missing one included, gets ♀;
				// the age follows the symbol.
				if (StringUtils.toIntOrZero(user.getSex()) == 1) {
					launchSexText
							.setText(Html
									.fromHtml("<font color='WHITE'><strong> ♂ </strong></font>"
											+ StringUtils.trimNullToEmpty(user
													.getAge())));
				} else {
					launchSexText
							.setText(Html
									.fromHtml("<font color='WHITE'><strong> ♀ </strong></font>"
											+ StringUtils.trimNullToEmpty(user
													.getAge())));
				}
				launchInfoText.setText(StringUtils.trimNullToEmpty(user
						.getMaxim()));
			}
			Bar bar = barEvents.getProvider();
			if (bar != null) {
				barNameText.setText(StringUtils.trimNullToEmpty(bar.getName()));
				addressText
						.setText(StringUtils.trimNullToEmpty(bar.getAddr()));
			}

			loadImages();
			
			// Re-enables the favourite icon, which onClick disables before sending a favourite
			// request.
			favouriteView.setClickable(true);
		}
	}
	
	/**
	 * Rebuilds the banner only when detailInfo has a non-empty image list; otherwise the pager
	 * keeps what it already shows.
	 */
	private void loadImages() {
		if (null != detailInfo) {
			if (detailInfo.getImageList() != null
					&& !detailInfo.getImageList().isEmpty()) {
				bannerPager.setVisibility(View.VISIBLE);
				bannerViews.clear();
				// re-initialise Fresco if an image view cannot be created
				try {
					// A trial view is created only to test Fresco; if that throws, Fresco is shut
					// down and initialised again before the real views are made, and errors during
					// that restart are ignored.
					InstrumentedDraweeView mDraweeView = createImageView();
				} catch (Exception e1) {
					try {
						Fresco.shutDown();
						Fresco.initialize(
								this,
								ZooApplication.getInstance()
										.getImagePipelineConfig());
					} catch (Exception e) {
					}
				}
				try {
					// An exception stops the loop, but the views already added are still shown by
					// the adapter set below.
					for (int i = 0; i < detailInfo.getImageList().size(); i++) {
						InstrumentedDraweeView mDraweeView = createImageView();
						Image img = detailInfo.getImageList().get(i);
						if (null != img) {
							String imgUrl = StringUtils.trimNullToEmpty(img
									.getImageUrl());
							// Each image is requested at the first value of
							// CommonUtil.getScreenSize() by the bar_cover_height dimension.
							FrescoUtil.download(mDraweeView, CommonUtil
									.buildImageUrl(imgUrl, 3), perfListener, CommonUtil.getScreenSize()[0], getResources().getDimensionPixelOffset(R.dimen.bar_cover_height));
							bannerViews.add(mDraweeView);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A new adapter over the collected views replaces the one set on the pager in
				// initTitleViews.
				ImagePagerAdapter bannerAdapter = new ImagePagerAdapter(
						bannerViews);
				bannerPager.setAdapter(bannerAdapter);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Both switches share this bundle, so the typee value added after the first switch reaches
		// every page started in the second.
		Bundle bundle = new Bundle();

		// The comment row needs no login and returns after opening the list. The first share
		// button shows the share board, then matches no case in the second switch. Any other tap
		// opens the login page and returns when no user is signed in.
		switch (v.getId()) {
		case R.id.activity_bar_events_detail_comment_rl:
			if (null != barEvents && null != barEvents.getProvider()) {
				bundle.putString("eventID", eventId);
				bundle.putString("barID", barEvents.getProvider().getId());
				bundle.putString("type", "2");
				startPage(activity, CommentListActivity.class, bundle);
			}
			return;

		case R.id.nav_top_right_one_btn:// 分享
			if (null != barEvents) {
				showShareBoard(barEvents.getStrmark(),
						barEvents.getStrmark(),
						CommonUtil.buildImageUrl(barEvents.getCover(), 2),
						barEvents.getName(), ServerUrls.baseUrl + "share/activities/" + eventId);
			}
			break;
			
		default:
			if (ZooApplication.getInstance().getCurrentUser() == null) {
				bundle.putString("loginStart", "1");
				startPage(activity, UserLoginActivity.class, bundle);
				return;
			}
			break;
		}

		// Reached only by the first share button or by a signed-in user.
		bundle.putInt("typee", 2);
		switch (v.getId()) {
		case R.id.activity_bar_events_detail_favourite_iv:
			if (null == barEvents) {
				break;
			}
			// Stays disabled until initTitleBar enables it again, so repeated taps cannot send
			// overlapping add and cancel requests.
			favouriteView.setClickable(false);
			if (StringUtils.toIntOrZero(barEvents.getCollect()) == 1) {
				cancelFavourite();
			} else {
				addFavourite();
			}
			break;

		case R.id.activity_bar_events_detail_six_rl:
			bundle.putString("eventID", eventId);
			startPage(activity, EventsSignedActivity.class, bundle);
			break;

		case R.id.activity_bar_events_detail_group_ll:
			addToGroup();
			break;

		case R.id.activity_bar_events_detail_sign_ll:
			bundle.putString("eventID", eventId);
			// Without the loaded event or its provider there is no bar id for the ticket page, so
			// a timeout message is shown instead.
			if (barEvents!=null&&barEvents.getProvider() != null) {
				bundle.putSerializable("fullCutList", (Serializable)rebateList);
				bundle.putString("eventsPrice", barEvents.getTicket()+"");
				bundle.putString("barID", barEvents.getProvider().getId());
				startPage(activity, EventsTicketActivity.class, bundle);
			} else{
				ToastUtils.show(activity,
						activity.getString(R.string.e1001_net_timeout));
			}
			break;

		// Unlike the first share button, this one needs a login and passes the barhelper link to
		// ShareMessageActivity.
		case R.id.nav_top_right_two_btn:// 分享
			if (null != barEvents) {

				bundle.putString("imgUrl", CommonUtil.buildImageUrl(
						barEvents.getCover(), 2));

				bundle.putString("shareUrl", "barhelper://events?id="+eventId);

				bundle.putString("content", barEvents.getStrmark());

				bundle.putString("title", barEvents.getName());

				startPage(activity, ShareMessageActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Both favourite requests send the event id and typee 2; onClick picks between them by the
	 * collect flag.
	 */
	private void addFavourite() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("id", eventId));
		param.add(new BasicNameValuePair("typee", "2"));
		handler.setShow(true);
		RequestCommand.getInstance().requestFavourite(activity, handler, param,
				true);
	}

	private void cancelFavourite() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("id", eventId));
		param.add(new BasicNameValuePair("typee", "2"));

		handler.setShow(true);
		RequestCommand.getInstance().requestCancelFavourite(activity, handler,
				param, true);
	}

	protected String groupId;

	/**
	 * Chat group read by addToGroup, which takes the join path while this is still null.
	 */
	protected EMGroup group;

	private void loadGroupInfo(final String groupId) {
		ThreadPoolManager.getIntance().execute(
				new GroupLoadTask(this, groupId));
	}

	/**
	 * Picks one of three cases. With no group id it shows a failure toast. When the group is null,
	 * has no members or lacks the current chat username, it shows progress and starts a join.
	 * Otherwise it opens the chat screen with chatType 2 and the group id.
	 */
	public void addToGroup() {
		if (StringUtils2.isEmpty(groupId)) {
			ToastUtils.show(activity,
					activity.getString(R.string.Failed_to_join_the_group_chat));
		} else if (null == group || group.getMembers().isEmpty()
				|| !group.getMembers().contains(ZooApplication.getInstance().getChatUsername())) {
			showProgress();
			final String st1 = getResources().getString(R.string.Request_to_join);
			final String st2 = getResources().getString(
					R.string.send_the_request_is);
			final String st3 = getResources().getString(R.string.Failed_to_join_the_group_chat);
			// GroupJoinTask runs on a new thread, not on the pool used for loading, and gets the
			// request, sent and failure messages read here from resources.
			new Thread(new GroupJoinTask(this, st1,st2,st3)).start();
		} else {
			// 已在群中
			Bundle bundle = new Bundle();
			bundle.putInt("chatType", 2);
			bundle.putString("groupId", groupId);
			startPage(activity, ChatActivity.class,bundle);
		}
	}

}
