/*
 * Builds the event detail layout. It binds the title bar, the text and image views, the section
 * layouts and a comment list whose adapter gets a list that is still empty. Nothing in this class
 * fills the text or image views or adds comments. The comment rows ignore taps, and onDestroy only
 * hands off to the base class.
 */
package com.pridavik.bar.activity.events;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.CommentAdapter;
import com.pridavik.bar.entity.Comment;
import com.pridavik.bar.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is used to show the events detail information. activity view
 *
 */

public class EventsDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private RelativeLayout sixRl;

	private LinearLayout groupLl;
	private LinearLayout signLl;
	private LinearLayout commentLl;
	
	private ImageView coverIv;
	private ImageView userIconIv;
	
	private TextView infoTv;
	private TextView signedTv;
	
	private ImageView favouriteIv;
	
	private CommentAdapter commentAdapter;
	private ListView commentListView;
	
	private TextView nameTv;
	private TextView barNameTv;
	private TextView launchNameTv;
	private TextView launchSexTv;
	private TextView launchInfoTv;
	private TextView launchAttentionTv;
	private TextView requireCountTv;
	private TextView payWayTv;
	private TextView addressTv;
	
	/**
	 * Starts empty and is handed to the comment adapter in initTitleBar.
	 */
	private List<Comment> comments = new ArrayList<Comment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_detail);
		
		// All view binding and the comment adapter setup happen in initTitleBar, after the layout
		// is set.
		initTitleBar();
	}
	
	private void initTitleBar(){
		setReturnButtonVisible(true);
		setTitle2("活动详细");
		
		coverIv = (ImageView) findViewById(R.id.activity_events_detail_cover_iv);
		userIconIv = (ImageView) findViewById(R.id.activity_events_detail_user_icon_iv);
		favouriteIv = (ImageView) findViewById(R.id.activity_events_detail_favourite_iv);
		
		nameTv = (TextView) findViewById(R.id.activity_events_detail_name_tv);
		barNameTv = (TextView) findViewById(R.id.activity_events_detail_bar_name_tv);
		launchNameTv = (TextView) findViewById(R.id.activity_events_detail_launch_name_tv);
		launchSexTv = (TextView) findViewById(R.id.activity_events_detail_launch_sex_tv);
		launchInfoTv = (TextView) findViewById(R.id.activity_events_detail_launch_info_tv);
		launchAttentionTv = (TextView) findViewById(R.id.activity_events_detail_launch_attention_tv);
		requireCountTv = (TextView) findViewById(R.id.activity_events_detail_require_count_tv);
		payWayTv = (TextView) findViewById(R.id.activity_events_detail_pay_way_tv);
		addressTv = (TextView) findViewById(R.id.activity_events_detail_address_tv);
		infoTv = (TextView) findViewById(R.id.activity_events_detail_info_tv);
		signedTv = (TextView) findViewById(R.id.activity_events_detail_signed_tv);
		commentListView = (ListView) findViewById(R.id.activity_events_detail_comment_lv);
		
		sixRl = (RelativeLayout) findViewById(R.id.activity_events_detail_six_rl);
		
		groupLl = (LinearLayout) findViewById(R.id.activity_events_detail_group_ll);
		signLl = (LinearLayout) findViewById(R.id.activity_events_detail_sign_ll);
		commentLl = (LinearLayout) findViewById(R.id.activity_events_detail_comment_ll);
		
		commentListView = (ListView) findViewById(R.id.activity_events_detail_comment_lv);
		
		// The adapter is attached before its comment list is set.
		commentAdapter = new CommentAdapter(activity);
		commentListView.setAdapter(commentAdapter);
		commentAdapter.setComments(comments);
		
		// Runs after the adapter and its list are in place, so it sees the rows present at that
		// moment.
		CommonUtil.measureListViewHeight(commentListView);
		
		commentListView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
