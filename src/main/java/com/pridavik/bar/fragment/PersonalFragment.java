/*
 * Shows the user's profile page. initView binds the views and, when the application holds a
 * current user, fills in the name, motto, counters and avatar; with no current user it shows the
 * login panel instead. onClick routes taps: settings opens at any time, and every other tap first
 * needs both a current user and a chat user name, or the login screen opens. getUserDetail sends a
 * user detail request whose reply goes to PersonalDetailHandler, which receives this fragment.
 * Listeners for user-refresh and friend-message events are registered with the event manager.
 */
package com.pridavik.bar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.customer.CustomerOrderActivity;
import com.pridavik.bar.activity.photo.ShowPhotoActivity;
import com.pridavik.bar.activity.qrcode.CaptureActivity;
import com.pridavik.bar.activity.sale.RedPacketActivity;
import com.pridavik.bar.activity.set.SettingActivity;
import com.pridavik.bar.activity.user.MyEventsListActivity;
import com.pridavik.bar.activity.user.MyFavouriteActivity;
import com.pridavik.bar.activity.user.MyFriendsActivity;
import com.pridavik.bar.activity.user.UserDetailActivity;
import com.pridavik.bar.activity.user.UserLoginActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.activity.GroupsActivity;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.entity.UserDetailInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 用户页面
 */
public class PersonalFragment extends CurrentBaseFragment implements View.OnClickListener {

	private RelativeLayout userRl, nologinRl, settingRl,
			sweepRl, couponsRl, friendsRl, groupsRl, myOrderRl, favouriteRl;
	private LinearLayout favouriteLl, eventsLl;
	private TextView titleTv;

	ImageView coverIv;
	TextView nameTv, moodTv, couponsTv, favouriteTv, eventsTv, friendMsgTv;
	/**
	 * Cached from the application's current user in initView; it stays null if no one was logged
	 * in then, and the avatar click checks for that.
	 */
	User user;
	UserDetailInfo userDetailInfo;
	/**
	 * One handler instance is reused for every getUserDetail request.
	 */
	HttpHandler httpHandler = new PersonalDetailHandler(this, context);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal, container, false);
		// Views are bound during onCreateView, so initView, including its listener registration,
		// runs each time the view is created.
		initView(view);
		return view;
	}

	@Override
	public void initView(View view) {
		coverIv = (ImageView) view.findViewById(R.id.fragment_personal_two_cover_iv);
		userRl = (RelativeLayout) view.findViewById(R.id.fragment_personal_two_rl);
		nologinRl = (RelativeLayout) view.findViewById(R.id.fragment_personal_one_rl);
		favouriteLl = (LinearLayout) view.findViewById(R.id.fragment_personal_favourite_ll);
		favouriteRl = (RelativeLayout) view.findViewById(R.id.fragment_personal_favourite_rl);
		eventsLl = (LinearLayout) view.findViewById(R.id.fragment_personal_events_ll);
		couponsRl = (RelativeLayout) view.findViewById(R.id.fragment_personal_four_rl);
		friendsRl = (RelativeLayout) view.findViewById(R.id.fragment_personal_five_rl);
		groupsRl = (RelativeLayout) view.findViewById(R.id.fragment_personal_six_rl);
		sweepRl = (RelativeLayout) view.findViewById(R.id.fragment_personal_seven_rl);
		settingRl = (RelativeLayout) view.findViewById(R.id.fragment_personal_eight_rl);
		myOrderRl = (RelativeLayout) view.findViewById(R.id.fragment_personal_myorder_rl);

		titleTv = (TextView) view.findViewById(R.id.fragment_personal_top_title_tv);
		nameTv = (TextView) view.findViewById(R.id.fragment_personal_two_name_tv);
		moodTv = (TextView) view.findViewById(R.id.fragment_personal_two_user_mood_tv);
		couponsTv = (TextView) view.findViewById(R.id.fragment_personal_four_coupons_right_tv);
		favouriteTv = (TextView) view.findViewById(R.id.fragment_personal_favourite_up_tv);
		eventsTv = (TextView) view.findViewById(R.id.fragment_personal_events_up_tv);
		friendMsgTv = (TextView) view.findViewById(R.id.fragment_personal_friends_msg_number_tv);
		
		titleTv.setTypeface(CommonUtil.loadTypeface(context, CommonUtil.fontPath));
		userRl.setOnClickListener(this);
		nologinRl.setOnClickListener(this);
		favouriteLl.setOnClickListener(this);
		favouriteRl.setOnClickListener(this);
		eventsLl.setOnClickListener(this);
		couponsRl.setOnClickListener(this);
		sweepRl.setOnClickListener(this);
		settingRl.setOnClickListener(this);
		coverIv.setOnClickListener(this);
		friendsRl.setOnClickListener(this);
		groupsRl.setOnClickListener(this);
		myOrderRl.setOnClickListener(this);

		// Which panel is shown is decided from the current user at view creation.
		if (ZooApplication.getInstance().getCurrentUser() == null) {
			userRl.setVisibility(View.GONE);
			nologinRl.setVisibility(View.VISIBLE);
		} else {
			userRl.setVisibility(View.VISIBLE);
			nologinRl.setVisibility(View.GONE);
			user = ZooApplication.getInstance().getCurrentUser();
			// A non-empty nickname wins over the user name; e.g. nickname "" and username "user01"
			// shows "user01".
			if (StringUtils2.isEmpty(user.getNickName())) {
				nameTv.setText(StringUtils.trimNullToEmpty(user.getUsername()));
			} else {
				nameTv.setText(StringUtils.trimNullToEmpty(user.getNickName()));
			}
			moodTv.setText(StringUtils.trimNullToEmpty(user.getMaxim()).trim());
			favouriteTv.setText(StringUtils.toIntOrZero(user.getCollectSum()) + "");
			eventsTv.setText(StringUtils.toIntOrZero(user.getActivitySum()) + "");
			couponsTv.setText(StringUtils.toIntOrZero(user.getCouponSum()) + "");
			// The avatar loads asynchronously from the URL that buildImageUrl builds from the head
			// URL with argument 2.
			AsynImageLoader.getInsatnce(context).showImageAsyn(coverIv, CommonUtil.buildImageUrl(user.getHeadUrl(), 2));
			// Only a user whose type converts to 2 sees the scan and my-order rows; any other
			// value hides both.
			if (StringUtils.toIntOrZero(user.getTypee()) == 2) {
				sweepRl.setVisibility(View.VISIBLE);
				myOrderRl.setVisibility(View.VISIBLE);
			} else {
				sweepRl.setVisibility(View.GONE);
				myOrderRl.setVisibility(View.GONE);
			}
		}
		
		mEventManager.registerListener("user_refresh", new PersonalRefreshListener(this));
		mEventManager.registerListener("friends_msg_refresh", new PersonalFriendMsgListener(this));
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		// Settings is handled before the login check, so it opens even when no one is logged in.
		switch (view.getId()) {
		case R.id.fragment_personal_eight_rl:
			startActivity(context, SettingActivity.class);
			return;
		default:
			break;
		}
		// Both a current user and a non-empty chat user name are required; if either is missing,
		// every remaining tap opens the login screen.
		if (ZooApplication.getInstance().getCurrentUser() == null || StringUtils2.isEmpty(ZooApplication.getInstance().getChatUsername())) {
			bundle.putString("index", "5");
			startActivity(context, UserLoginActivity.class);
			return;
		}

		switch (view.getId()) {
			// Reached only while logged in, because logged-out taps are caught by the check above.
			case R.id.fragment_personal_one_rl:
				startActivity(context, UserLoginActivity.class);
				break;
			case R.id.fragment_personal_two_rl:
				startActivity(context, UserDetailActivity.class);
				break;
			case R.id.fragment_personal_two_cover_iv:
				// The avatar opens full screen only when user was cached in initView, with its
				// image URL in the bundle under "image".
				if(user != null) {
					bundle.putString("image", StringUtils.trimNullToEmpty(user.getHeadUrl()));
					startActivity(context, ShowPhotoActivity.class, bundle);
				}
				break;
			case R.id.fragment_personal_favourite_rl:
				startActivity(context, MyFavouriteActivity.class);
				break;
			case R.id.fragment_personal_events_ll:
				startActivity(context, MyEventsListActivity.class);
				break;
			case R.id.fragment_personal_four_rl:
				startActivity(context, RedPacketActivity.class);
				break;
			case R.id.fragment_personal_five_rl:
				// Hides the friend message badge before opening the friends list.
				friendMsgTv.setVisibility(View.GONE);
				startActivity(context, MyFriendsActivity.class);
				break;
			case R.id.fragment_personal_six_rl:
				startActivity(context, GroupsActivity.class);
				break;
			case R.id.fragment_personal_seven_rl:
				startActivity(context, CaptureActivity.class);
				break;
			case R.id.fragment_personal_myorder_rl:
				startActivity(context, CustomerOrderActivity.class);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Requests the current user's details with an empty parameter list, calling setShow(true) on
	 * the shared handler before each request.
	 */
	final void getUserDetail() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		httpHandler.setShow(true);
		RequestCommand.getInstance().requestUserDetail(context, httpHandler, params, true);
	}
}
