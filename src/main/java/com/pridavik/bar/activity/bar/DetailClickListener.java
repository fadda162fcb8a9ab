/*
 * Handles clicks on the bar detail screen in two passes over the view id. The first switch serves
 * actions open to everyone: dialing the bar's phone, opening comments and showing the share board;
 * any other id gets a login check there, and guests are sent to the login page. Only after that
 * check does the second switch run member actions: toggling the favourite, opening seat booking,
 * or sharing as a message.
 */
package com.pridavik.bar.activity.bar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.comment.CommentListActivity;
import com.pridavik.bar.activity.message.ShareMessageActivity;
import com.pridavik.bar.activity.order.OrderSeatActivity;
import com.pridavik.bar.activity.user.UserLoginActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.ServerUrls;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.NumberUtils;

import java.io.Serializable;

class DetailClickListener implements View.OnClickListener {

	final BarDetalisActivity activity;

	DetailClickListener(BarDetalisActivity barDetalisActivity) {
		activity = barDetalisActivity;
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		/**
		 * 分享不需要判断是否登陆
		 */
		switch (v.getId()) {
		case R.id.activity_bar_detalis_bar_phone_tv:
			if (activity.barDetail != null && activity.barDetail.getProvider() != null) {
				String phone = activity.barDetail.getProvider().getPhoneNumber();
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				activity.startActivity(intent);
			}
			break;
		case R.id.activity_bar_detalis_comment_rl:
			b.putString("barID", activity.barId);
			b.putString("type", "1");
			activity.startPage(activity.activity, CommentListActivity.class, b);
			// Return, not break, so the second switch never runs for comments.
			return;
			
		case com.pridavik.bar.R.id.nav_top_right_one_btn:
			if (activity.barDetail != null && activity.barDetail.getProvider() != null) {
				activity.showShareBoard(activity.barDetail.getProvider().getStrdesc(),
						activity.barDetail.getProvider().getStrdesc(),
						CommonUtil.buildImageUrl(activity.barDetail.getProvider().getCover(), 2),
						activity.barDetail.getProvider().getName(), ServerUrls.baseUrl + "share/providers/" + activity.barId);
			}
			break;
		default:
			// 判断是否登陆
			boolean isLogined = ZooApplication.getInstance().getCurrentUser() != null ? true: false;
			// Guests leave here with loginStart set to "2", so no member action runs.
			if (!isLogined) {
				b.putString("loginStart", "2");
				activity.startPage(activity.activity, UserLoginActivity.class, b);
				return;
			}
			break;
		}
		
		// Every page the second switch opens receives typee set to 1.
		b.putInt("typee", 1);
		switch (v.getId()) {
		case R.id.activity_bar_detalis_bar_collect_iv:// 收藏
			if (activity.barDetail != null && activity.barDetail.getProvider() != null) {
				// Disabled before the request so repeated taps don't send more; it is not
				// re-enabled in this class.
				activity.collectIv.setClickable(false);
				int typeID = NumberUtils.toInt(activity.barDetail.getProvider().getCollect());
				// A collect value of 1 means the bar is already a favourite, so the tap cancels
				// it; any other value adds it.
				if (typeID == 1) {// 表示已经收藏过，取消收藏
					activity.cancelCollect();
				} else {
					activity.collect();
				}
			}
			break;
		case R.id.activity_bar_detalis_bottom_ll:// 订座底部条
			// The bottom bar and the order button open the same page with the same extras,
			// including the full-cut list when present.
			b.putString("barID", activity.barId);
			if (activity.fullCuts != null) {
				b.putSerializable("fullCutList", (Serializable) activity.fullCuts);
			}
			activity.startPage(activity.activity, OrderSeatActivity.class, b);
			break;
		case R.id.activity_bar_detalis_order_tv:// 订座按钮
			b.putString("barID", activity.barId);
			if (activity.fullCuts != null) {
				b.putSerializable("fullCutList", (Serializable) activity.fullCuts);
			}
			activity.startPage(activity.activity, OrderSeatActivity.class, b);
			break;
		case com.pridavik.bar.R.id.nav_top_right_two_btn:
			if (activity.barDetail != null && activity.barDetail.getProvider() != null) {
				
				b.putString("imgUrl", CommonUtil.buildImageUrl(activity.barDetail.getProvider().getCover(), 2));
				// Unlike the web link built for the share board, this share uses an in-app link
				// carrying the bar id.
				b.putString("shareUrl", "barhelper://bars?id=" + activity.barId);
				b.putString("content", activity.barDetail.getProvider().getStrdesc());
				b.putString("title", activity.barDetail.getProvider().getName());
				activity.startPage(activity.activity, ShareMessageActivity.class, b);
			}
			break;
		default:
			break;
		}
		
	}
}
