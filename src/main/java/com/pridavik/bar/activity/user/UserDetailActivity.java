/*
 * Shows and edits the current user's profile. The views are first filled from the user cached in
 * ZooApplication, then loadDetail requests fresh data, which initTitleViews applies to the fields,
 * the views and the cache. Nickname, signature and age are edited in child screens started with
 * request codes 3, 4 and 5, and sex is chosen through a popup. The icon goes through a dialog to
 * the camera (11) or gallery (12), then a crop (13) and an upload. Edits set the changed flag,
 * which makes back presses ask before leaving, and the next button sends the set fields through
 * saveDetail.
 */
package com.pridavik.bar.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppConstants;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.entity.UserDetailInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.FileUtils;
import com.pridavik.bar.utils.ImageUtils;
import com.pridavik.bar.utils.LogUtils;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.view.dialog.UserIconDefineDialog;
import com.pridavik.bar.view.popupWindow.SexSelectPopWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户详细信息
 */
public class UserDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iconImageView;
	private TextView nicknameTextView, ageTextView, sexTextView,
			qrcodeTextView, signTextView;
	private RelativeLayout headerRow, nicknameRow, ageRow, sexRow, qrcodeRow,
			talkRow, photoRow;
	/**
	 * 0 means no sex was picked on this screen; the popup sets 1 or 2, and saveDetail sends it
	 * only when non-zero. It is not filled from the loaded user.
	 */
	private int sex = 0;
	private List<String> optionList;
	private String imagePath;
	private SexSelectPopWindow sexSelectPopWindow;
	private String nickName, maxim;
	private int age;
	/**
	 * Becomes true once a returned or picked value differs from the current one; the save button
	 * clears it and handleBack reads it.
	 */
	boolean changed = false;
	/**
	 * Shared by loadDetail, saveDetail and uploadIcon, each of which calls setShow(true) on it
	 * first.
	 */
	HttpHandler httpHandler = new UserDetailHttpHandler(this, this);
	private User member;
	private ScrollView stageScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail);
		getAllViews();
		loadDetail();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void getAllViews() {
		setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.user_info));

		setNextButtonVisible(true);
		setNextButtonText(activity.getString(R.string.ok));
		setNextClickListener(this);
		setReturnClickListener(this);

		iconImageView = (ImageView) findViewById(R.id.activity_user_detail_icon_iv);
		stageScrollView=(ScrollView) findViewById(R.id.activity_user_detail_stage_rl);
		headerRow = (RelativeLayout) findViewById(R.id.activity_user_detail_top_rl);
		nicknameRow = (RelativeLayout) findViewById(R.id.activity_user_detail_one_rl);
		ageRow = (RelativeLayout) findViewById(R.id.activity_user_detail_two_rl);
		sexRow = (RelativeLayout) findViewById(R.id.activity_user_detail_three_rl);
		qrcodeRow = (RelativeLayout) findViewById(R.id.activity_user_detail_four_rl);
		talkRow = (RelativeLayout) findViewById(R.id.activity_user_detail_five_rl);
		photoRow = (RelativeLayout) findViewById(R.id.activity_user_detail_six_rl);

		nicknameTextView = (TextView) findViewById(R.id.activity_user_detail_nickname_tv);
		ageTextView = (TextView) findViewById(R.id.activity_user_detail_age_tv);
		sexTextView = (TextView) findViewById(R.id.activity_user_detail_sex_tv);
		qrcodeTextView = (TextView) findViewById(R.id.activity_user_detail_qrcode_tv);
		signTextView = (TextView) findViewById(R.id.activity_user_detail_sign_tv);

		headerRow.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);
		ageRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		qrcodeRow.setOnClickListener(this);
		talkRow.setOnClickListener(this);
		photoRow.setOnClickListener(this);

		sexSelectPopWindow = new SexSelectPopWindow(this, this);
		sexSelectPopWindow.setAnimationStyle(R.style.PopupAnimation);

		// The cached user fills the screen at once, before loadDetail's response arrives; without
		// a cached user the views keep their layout defaults.
		if (ZooApplication.getInstance().getCurrentUser() != null) {
			member = ZooApplication.getInstance().getCurrentUser();
			nickName = StringUtils.toStringOrEmpty(member.getNickName());
			nicknameTextView.setText(nickName);
			// Sex 1 shows male; any other value, 0 included, shows female.
			if (StringUtils.toIntOrZero(member.getSex()) == 1) {
				sexTextView.setText(activity.getString(R.string.male));
			} else {
				sexTextView.setText(activity.getString(R.string.female));
			}
			age = StringUtils.toIntOrZero(member.getAge());
			ageTextView.setText(String.valueOf(age));
			maxim = StringUtils.toStringOrEmpty(member.getMaxim()).trim();
			signTextView.setText(maxim);

			AsynImageLoader.getInsatnce(activity).showImageAsyn(iconImageView,
					CommonUtil.buildImageUrl(member.getHeadUrl(), 2),
					R.drawable.default_image_small);
		}
		// Registers UserDetailEventListener for the "user_refresh" event with the event manager.
		eventManager.registerListener("user_refresh", new UserDetailEventListener(this));
	}


	@Override
	public void onClick(View v) {
		// A fresh bundle per click carries the value the child screen starts from; the request
		// codes passed here pick the branch in onActivityResult.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.activity_user_detail_top_rl:
			// initTitleBar opens the icon dialog.
			initTitleBar();
			break;
		case R.id.activity_user_detail_one_rl:
			bundle.putString("nickname", nickName);
			startPageForResult(activity, UserNameAlterActivity.class, bundle, 3);
			break;
		case R.id.activity_user_detail_two_rl:
			bundle.putInt("age", age);
			startPageForResult(activity, UserAgeAlterActivity.class, bundle, 5);
			break;
		case R.id.activity_user_detail_three_rl:
			// Checked first so a second tap does not show the popup again while it is open.
			if (!sexSelectPopWindow.isShowing()) {
				sexSelectPopWindow.showAtLocation(stageScrollView, Gravity.BOTTOM, 0,
						100);
			}
			break;
		case R.id.activity_user_detail_four_rl:
			bundle.putString("codeUrl", "");
			startPage(activity, UserCodeActivity.class, bundle);
			break;
		case R.id.activity_user_detail_five_rl:
			bundle.putString("talk", maxim);
			startPageForResult(activity, UserTalkActivity.class, bundle, 4);
			break;
		case R.id.activity_user_detail_six_rl:
			bundle.putSerializable("userDetail", detailInfo);
			startPage(activity, UserPhotoActivity.class, bundle);
			break;
		case R.id.nav_top_return_btn:
			handleBack();
			break;
		case R.id.nav_top_next_btn:
			// Cleared before the request is sent, so a later back press leaves without the save
			// prompt.
			changed = false;
			saveDetail();
			break;
		case R.id.sex_select_pop_boy:
			// Picking the value already held leaves changed untouched; the label is set directly
			// from the chosen button.
			if(sex!= 1){
				changed = true;
			}
			sex = 1;
			sexTextView.setText("男");
			sexSelectPopWindow.dismiss();
			break;
		case R.id.sex_select_pop_girl:
			if(sex != 2){
				changed = true;
			}
			sex =2;
			sexTextView.setText("女");
			sexSelectPopWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Leaves at once when nothing changed; otherwise it asks whether to save and exit or cancel,
	 * and the two choices are handled by UserDetailEditClickListener and
	 * UserDetailCloseClickListener.
	 */
	private void handleBack() {
		if (!changed) {
			finish();
		} else {
			showDialogWithButtons(this,
					activity.getString(R.string.hint),
					activity.getString(R.string.user_alter_hint),
					activity.getString(R.string.user_save_exit),
					activity.getString(R.string.cancel),
					new UserDetailEditClickListener(this),
					new UserDetailCloseClickListener(this));
		}
	}

	/**
	 * 显示Pop窗口设置头像
	 * */
	UserIconDefineDialog iconDefineDialog;
	/**
	 * Builds a new icon dialog on each call and wires its album and camera buttons to listeners
	 * that receive this activity.
	 */
	public void initTitleBar() {
		iconDefineDialog = new UserIconDefineDialog(activity);
		iconDefineDialog.setAlbumButton(new UserDetailPhotoClickListener(this));
		iconDefineDialog.setCameraButton(new IconCaptureClickListener(this));
		iconDefineDialog.show();
	}

	/**
	 * The photo file is named "icon" plus the city name under the image path from FileUtils; case
	 * 11 of onActivityResult rebuilds the same path to find the photo.
	 */
	final void takePhoto() {
		File localFile = new File(FileUtils.getImagePath(activity,
				"icon" + StringUtils.toStringOrEmpty(AppConstants.cityName)));// 文件名称
		// Any earlier photo is deleted and an empty file is created, so the length check in case
		// 11 sees data only when the camera wrote a new image; a failed create is only printed.
		if (localFile.exists()) {
			localFile.delete();
		}
		try {
			localFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Uri uri = Uri.fromFile(localFile);
		Log.e("uri", uri + "");
		Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		localIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 11 routes the result to the camera branch.
		startActivityForResult(localIntent, 11);
	}

	final void pickPhoto() {
		Intent localIntent = new Intent("android.intent.action.PICK", null);
		localIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 12 routes the picked image to the gallery branch.
		startActivityForResult(localIntent, 12);
	}
	
	String pendingIcon;
	
	/**
	 * Sends only fields that hold a value: age 0 or sex 0 is left out, as is an empty nickname or
	 * signature, while typee "1" is always added.
	 */
	final void saveDetail(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		httpHandler.setShow(true);
		if (StringUtils2.hasText(nickName)) {
			params.add(new BasicNameValuePair("nickName", nickName));
		}
		if (sex != 0) {
			params.add(new BasicNameValuePair("sex", sex + ""));
		}
		if (age != 0) {
			params.add(new BasicNameValuePair("age", age + ""));
		}
		if (StringUtils2.hasText(maxim)) {
			params.add(new BasicNameValuePair("maxim", maxim));
		}
		params.add(new BasicNameValuePair("typee", "1"));
		RequestCommand.getInstance().requestAlterUserDetail(activity,
				httpHandler, params, true);
	}
	
	/**
	 * Uploads the saved crop file at iconPath with typee "1" through the shared handler.
	 */
	private void uploadIcon(String iconPath){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		httpHandler.setShow(true);
		params.add(new BasicNameValuePair("typee", "1"));
		RequestCommand.getInstance().requestUserIcon(activity,httpHandler,iconPath,params, true);
	}
	
	/**
	 * Requests the profile with no parameters; the response goes to the shared handler.
	 */
	final void loadDetail(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		httpHandler.setShow(true);
		RequestCommand.getInstance().requestUserDetail(activity,
				httpHandler, params, true);
	}

	/**
	 * Branches on the request code only; resultCode is not read, so a cancelled child screen shows
	 * up here as null data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String str;
		Bitmap localBitmap;
		switch (requestCode) {
		case 3:
			if (data != null) {
				String newName = data.getStringExtra("nickname");
				// Only a value different from the current one marks the screen changed; the label
				// is refreshed either way.
				if(!StringUtils.toStringOrEmpty(nickName).equals(newName)){
					nickName = newName;
					changed = true;
				}
				nicknameTextView.setText(StringUtils.toStringOrEmpty(nickName));
			}
			break;
		case 4:
			if (data != null) {
				String newTalk = data.getStringExtra("talk");
				if(!StringUtils.toStringOrEmpty(maxim).equals(newTalk)){
					maxim = newTalk;
					changed = true;
				}
				signTextView.setText(StringUtils.toStringOrEmpty(maxim));
			}
			break;
		case 5:
			if (data != null) {
				int oldAge = age;
				// A missing extra reads as 0, which also counts as a change unless the age was
				// already 0.
				age = data.getIntExtra("age", 0);
				if(age != oldAge){
					changed = true;
				}
				ageTextView.setText(StringUtils.toStringOrEmpty(age));
			}
			break;
		case 11:
			str = FileUtils.getImagePath(activity, "icon"
					+ StringUtils.toStringOrEmpty(AppConstants.cityName));
			File file = new File(str);
			// A cancelled capture leaves the empty file made by takePhoto, so only a non-empty
			// file goes on to cropping.
			if (file.exists() && file.length() > 0) {
				Uri uri = Uri.fromFile(file);
				LogUtils.debug(activityName, "onActivityResult -- 1----" + uri);
				ImageUtils.cropImage(this, uri);
				System.gc();
			}
			break;
		case 12:
			if (data == null) {
				LogUtils.debug(activityName, "onActivityResult -- 2----intent- null");
				break;
			}
			LogUtils.debug(activityName, "onActivityResult -- 2----" + data.getData());
			if (data.getData() != null) {
				Uri uri1 = null;
				try {
					// The picked URI is rebuilt from its string form before cropping.
					uri1 = Uri.parse(data.getData().toString());
				} catch (Exception e) {
				}
				ImageUtils.cropImage(activity, uri1);
			} else {
				return;
			}
			break;
		case 13:
			if (data != null) {
				// Case 13 expects the cropped bitmap in the "data" extra.
				Bundle extras = data.getExtras();
				if (extras != null) {
					LogUtils.debug(activityName, "上传2：extras != null");
					try {
						localBitmap = (Bitmap) extras.getParcelable("data");
						// The bitmap is saved under a name taken from the current time in
						// milliseconds, then recycled, because only the saved file is uploaded;
						// any failure is only printed.
						String pathString = FileUtils.saveBitmap(
								activity,
								System.currentTimeMillis() + "",
								localBitmap);
						if ((localBitmap != null)
								&& (!localBitmap.isRecycled()))
							localBitmap.recycle();
						LogUtils.debug(activityName, "上传2:" + pathString);
						uploadIcon(pathString);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					LogUtils.debug(activityName, "上传2：uri == null");
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	protected UserDetailInfo detailInfo;
	protected void initTitleViews() {
		// Applies the loaded detail: its member replaces the cached current user and refills the
		// nickname, age and signature fields and their views, while the sex field and the changed
		// flag keep their values.
		if(detailInfo != null){
			member = detailInfo.getMember();
			if (member != null) {
				ZooApplication.getInstance().setCurrentUser(member);
				nickName = StringUtils.toStringOrEmpty(member.getNickName());
				age = StringUtils.toIntOrZero(member.getAge());
				maxim = StringUtils.toStringOrEmpty(member.getMaxim()).trim();
				nicknameTextView.setText(StringUtils.toStringOrEmpty(member.getNickName()));
				if (StringUtils.toIntOrZero(member.getSex()) == 1) {
					sexTextView.setText(activity.getString(R.string.male));
				} else {
					sexTextView.setText(activity.getString(R.string.female));
				}
				ageTextView.setText(StringUtils.toStringOrEmpty(member.getAge()));
				signTextView.setText(StringUtils.toStringOrEmpty(member.getMaxim()));
				AsynImageLoader.getInsatnce(activity).showImageAsyn(
						iconImageView,
						CommonUtil.buildImageUrl(member.getHeadUrl(),
								2), R.drawable.default_image_small);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissDialog();
	}

	@Override
	public void onBackPressed() {
		// Routes the hardware back key through handleBack, so unsaved edits prompt just as the
		// title-bar return button does.
		handleBack();
	}
	
}
