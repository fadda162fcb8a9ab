/*
 * Shows a member's profile for the "friendID" extra. onCreate binds every view, then getAllViews
 * sends a user-detail request that uses userDetailHandler. initTitleBar fills the title, remark,
 * sex and age, motto, cover and photo grid from userDetail, and does nothing until userDetail is
 * set. onClick routes taps to the photo viewer, the friend's events, the remark editor (request
 * 3), chat or adding a friend, and deletion from the more popup.
 */
package com.pridavik.bar.activity.friends;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.photo.ShowPhotoActivity;
import com.pridavik.bar.adapter.FriendsPhotoGridAdapter;
import com.pridavik.bar.chat.activity.ChatActivity;
import com.pridavik.bar.chat.uiUtils.UserDisplayUtils;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.db.InviteMessgeDao;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.entity.UserDetailInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.http.image.LocalImageLoader;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.http.pool.ThreadPoolManager;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.popupWindow.MorePopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FriendDetailActivity extends BaseActivity 
		implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	/**
	 * Passed to requestUserDetail in getAllViews, so the detail reply for friendId goes to this
	 * handler.
	 */
	HttpHandler userDetailHandler = new UserDetailHandler(this, this);
	Handler uiHandler=new FriendDeleteHandler(this);
	private String friendId;
	private TextView remarksRightTv;
	private ImageView coverImage;
	RelativeLayout stageLayout;
	MorePopWindow morePopWindow;
	private RelativeLayout eventsLayout,remarksLayout;
	private ScrollView scrollView;
	private TextView titleTv,sexTv,infoTv;
	private TextView chatTv;
	/**
	 * userDetail and member are package-private, so classes in this package can set and read them;
	 * initTitleBar derives member from userDetail.
	 */
	UserDetailInfo userDetail;
	User member;
	private GridView photoGrid;
	private FriendsPhotoGridAdapter photoAdapter;
	/**
	 * Holds the remark passed in the "nameNick" extra; when non-empty, initTitleBar shows it
	 * instead of the server's remark name.
	 */
	private String nickName;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_detail);
		// Views are bound before the request goes out, so they already exist when initTitleBar
		// fills them.
		initTitleViews();
		getAllViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Binds every view of the page and sets the title bar's more button to open the popup. The
	 * popup is created with this activity as its click listener, which is how its delete item
	 * reaches onClick.
	 */
	private void initTitleViews() {
		setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.friends_detail));
		setNextButtonText(activity.getString(R.string.more));
		setNextClickListener(new PopupOpenClickListener(this));
		
		stageLayout=(RelativeLayout) findViewById(R.id.activity_friend_detail_stage_rl);
		scrollView=(ScrollView) findViewById(R.id.activity_friend_detail_sv);
		chatTv=(TextView) findViewById(R.id.activity_friend_detail_chat_tv);
		titleTv=(TextView) findViewById(R.id.activity_friend_detail_title_tv);
		sexTv=(TextView) findViewById(R.id.activity_friend_detail_sex_tv);
		infoTv=(TextView) findViewById(R.id.activity_friend_detail_info_tv);
		remarksRightTv=(TextView) findViewById(R.id.activity_friend_detail_remarks_right_tv);
		eventsLayout=(RelativeLayout) findViewById(R.id.activity_friend_detail_two_rl);
		remarksLayout=(RelativeLayout) findViewById(R.id.activity_friend_detail_three_rl);
		coverImage=(ImageView) findViewById(R.id.activity_friend_detail_cover_iv);
		photoGrid =(GridView) findViewById(R.id.activity_friend_detail_gv);
		eventsLayout.setOnClickListener(this);
		remarksLayout.setOnClickListener(this);
		chatTv.setOnClickListener(this);
		
		// The grid starts empty; initTitleBar fills it from userDetail.
		photoAdapter=new FriendsPhotoGridAdapter(activity);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(this);

		morePopWindow=new MorePopWindow(activity, this);
	}
	
	/**
	 * 删除联系人
	 */
	protected void removeFriend(final String id) {

		new InviteMessgeDao(activity).deleteMessage(id);// 删除和好友的邀请消息

		// The local invite messages are removed first, and the contact deletion is then handed to
		// ThreadPoolManager.
		ThreadPoolManager.getIntance().execute(new DeleteContactRunnable(this,id));
	
	}

	/**
	 * Reads friendID and nameNick from the launching intent and requests that member's details; a
	 * null intent only shows an error toast and sends nothing.
	 */
	private void getAllViews() {
		
		if(getIntent()==null){
			ToastUtils.showError(activity, "获取用户数据失败！");
		}else{
			friendId=getIntent().getStringExtra("friendID");
			nickName=getIntent().getStringExtra("nameNick");
			
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("memberId", friendId));
			this.userDetailHandler.setShow(true);
	        RequestCommand.getInstance().requestUserDetail(activity,this.userDetailHandler,params);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The whole image list and the tapped position go to ShowPhotoActivity together.
		if (userDetail!=null&&userDetail.getImageList()!=null&&
				userDetail.getImageList().size()>position-1){
			Bundle b=new Bundle();
			b.putSerializable("images", (Serializable)userDetail.getImageList());
			b.putInt("position", position);
			startPage(activity, ShowPhotoActivity.class, b);
			
		}
	}
	
	/**
	 * Fills the profile from userDetail. Nothing happens while it is null, and with no member only
	 * the chat button is hidden.
	 */
	protected void initTitleBar() {
		if(userDetail!=null){
			member=userDetail.getMember();
			if (member==null){
				chatTv.setVisibility(View.GONE);
			}else{
				titleTv.setText(StringUtils.trimNullToEmpty(member.getNickName()));
				if(StringUtils2.isNotEmpty(nickName)){
					remarksRightTv.setText(nickName);
				}else{
					remarksRightTv.setText(StringUtils.trimNullToEmpty(member.getRemarkName()));
				}
				
				// toIntOrZero turns a missing or non-numeric sex into 0, so only 1 gets the male
				// sign; every other value, including 0 and 2, gets the female one, each followed
				// by the age.
				if(StringUtils.toIntOrZero(member.getSex())==1){//男性
					sexTv.setText(Html.fromHtml("<font color='WHITE'><strong> ♂ </strong></font>"+StringUtils.trimNullToEmpty(member.getAge())));
				}else{
					sexTv.setText(Html.fromHtml("<font color='WHITE'><strong> ♀ </strong></font>"+StringUtils.trimNullToEmpty(member.getAge())));
				}
				infoTv.setText(StringUtils.trimNullToEmpty(member.getMaxim()));
				
				// The cover loads asynchronously from buildImageUrl(headUrl, 2) and shows the
				// default small image until then. Its click listener is only set once a member
				// exists.
				AsynImageLoader.getInsatnce(activity).showImageAsyn(
						coverImage,CommonUtil.buildImageUrl(member.getHeadUrl(), 2), R.drawable.default_image_small);
				coverImage.setOnClickListener(this);
				
				// The friend check sets the chat button's label, which onClick later compares, and
				// decides whether the more button and remark row show.
				if(UserDisplayUtils.isFriend(friendId)){//说明是好友了
					chatTv.setText(activity.getString(R.string.start_chat));
					setNextButtonVisible(true);
					remarksLayout.setVisibility(View.VISIBLE);
				}else{
					setNextButtonVisible(false);
					chatTv.setText(activity.getString(R.string.add_friend));	
				}
				
				// A null image list leaves the grid unchanged.
				if (userDetail.getImageList()!=null){
					photoAdapter.setImages(userDetail.getImageList());
					photoAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Sets a square left drawable on tv, sized from tv_left_item_length. If that lookup throws,
	 * the side falls back to screenDensity * 20, for example 40 px at density 2.0. A missing
	 * drawable leaves tv unchanged.
	 */
	private void setDrawableLeft(TextView tv,int id) {
		Drawable one = LocalImageLoader.getInsatnce().getDrawableByID(this, id);
		if (one!=null){
			try{
				one.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.tv_left_item_length),
						getResources().getDimensionPixelOffset(R.dimen.tv_left_item_length));
			}catch(Exception e){
				one.setBounds(0, 0, StringUtils.parseFloatToInt(CommandKeys.screenDensity*20+""), StringUtils.parseFloatToInt(CommandKeys.screenDensity*20+""));
			}
			
			tv.setCompoundDrawables(one, null, null, null);
		 }
	}

	@Override
	public void onClick(View v) {
		// One bundle is built per click and filled only by the branch that uses it.
		Bundle b=new Bundle();
		switch (v.getId()){
		// Opens the head image alone; with no member, nothing happens.
		case R.id.activity_friend_detail_cover_iv:
			if (member!=null){
				b.putString("image", member.getHeadUrl());
				startPage(activity, ShowPhotoActivity.class, b);
			}
			
			break;
		case R.id.activity_friend_detail_two_rl:
			b.putString("friendID", friendId);
			startPage(activity, FriendsEventsActivity.class, b);
			break;
		
		case R.id.activity_friend_detail_three_rl:// 修改备注信息
			if (member!=null){
				b.putString("friendID", friendId);
				b.putString("nickname", remarksRightTv.getText().toString());
				b.putString("friendname", member.getUsername());
				startPageForResult(activity, FriendsRemarksActivity.class, b, 3);
			}
			break;
		case R.id.activity_friend_detail_chat_tv:
			// The branch is chosen by the label set in initTitleBar. Only the start-chat label
			// opens ChatActivity with CLEAR_TOP and closes this page; any other label runs the
			// add-friend path.
			if(chatTv.getText().toString().equals(activity.getString(R.string.start_chat))){//开始chat
				b.putString("userId", friendId);
				startPageWithFlags(activity, ChatActivity.class, b, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        finish();
			}else{// 加好友
				ThreadPoolManager.getIntance().execute(new AddContactRunnable(this));
				finish();// 延时加好友的事，先结束当前页面
			}
			
			break;
		// Comes from the more popup, which was created with this activity as its listener.
		case R.id.popup_more_delete_tv:// 删除好友
			removeFriend(friendId);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 3 is the remark editor started from onClick. Only its "nickname" extra is read
		// and the result code is not checked; a null intent leaves the shown remark as it is.
		switch(requestCode){
		case 3:
			if(data!=null){
				String nickName=data.getStringExtra("nickname");
				remarksRightTv.setText(StringUtils.trimNullToEmpty(nickName));
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
