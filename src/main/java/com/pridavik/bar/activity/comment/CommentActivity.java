/*
 * Collects a comment on a bar and submits it: a required bar rating, an optional account-manager
 * rating, non-empty text and up to five photos. Photos live in the static SelectedPhotos.items
 * list. Camera results are appended to it here, and the grid's click positions are counted against
 * it. submitComment turns that list into upload paths and sends them with the form fields through
 * RequestCommand, using commentHandler. On success, CommentSubmitHandler clears the list and
 * finishes with a result. onDestroy also clears it, so each new screen starts with no photos.
 */
package com.pridavik.bar.activity.comment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.photo.ImageGridActivity;
import com.pridavik.bar.activity.photo.PhotoActivity;
import com.pridavik.bar.adapter.UploadPicGridAdapter;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.utils.photo.ImageItem;
import com.pridavik.bar.utils.photo.PhotoFileUtil;
import com.pridavik.bar.utils.photo.SelectedPhotos;
import com.pridavik.bar.view.popupWindow.UploadPicPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发布评论
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		RatingBar.OnRatingBarChangeListener {

	private RelativeLayout stageLayout;// 舞台背景
	private RatingBar sellerRatingBar;// 酒吧评分
	private RatingBar managerRatingBar;// 客户经理评分
	private GridView picGridView;// 事件发生图片
	private EditText sellerContentEdit;// 酒吧输入内容
	private TextView submitView;// 提交按钮

	private String draft;// 草稿
	private String commentContent;// 评论内容
	private String orderNo;// 订单编号

	private float sellerScore;// 酒吧评分结果
	private float managerScore;// 客户经理评分结果

	private String barId; // 酒吧编号

	/**
	 * Rebuilt from SelectedPhotos.items on every submit, so it only holds paths for the current
	 * request.
	 */
	private List<String> uploadedPaths = new ArrayList<String>();// 上传的图片路径

	private UploadPicGridAdapter picAdapter;// 发生图片适配器

	/**
	 * Matched in onActivityResult to recognise the camera's reply.
	 */
	private final static int CAMERA_REQUEST_CODE = 1;// 打开相机标识

	private UploadPicPopupWindow uploadPopup;// 上传发生照片PopupWindow

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initTitleViews();
	}

	@Override
	protected void onRestart() {
		// A fresh adapter is set whenever the stopped activity comes back, so the grid is rebuilt
		// against the current photo list. The null check skips this if initTitleViews never ran.
		if (picAdapter != null) {
			picAdapter = new UploadPicGridAdapter(this);
			picGridView.setAdapter(picAdapter);
		}
		super.onRestart();
	}

	/**
	 * 初始化组建
	 */
	private void initTitleViews() {
		setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.comment));

		stageLayout = (RelativeLayout) findViewById(R.id.activity_comment_stage_rl);
		sellerRatingBar = (RatingBar) findViewById(R.id.activity_comment_seller_rb);
		managerRatingBar = (RatingBar) findViewById(R.id.activity_comment_customer_manager_rb);
		picGridView = (GridView) findViewById(R.id.activity_comment_upload_pic_gv);
		sellerContentEdit = (EditText) findViewById(R.id.activity_comment_seller_content_et);
		submitView = (TextView) findViewById(R.id.activity_comment_submit_tv);

		picAdapter = new UploadPicGridAdapter(this);
		picGridView.setAdapter(picAdapter);

		picGridView.setOnItemClickListener(this);
		submitView.setOnClickListener(this);

		uploadPopup = new UploadPicPopupWindow(activity);
		// The popup's buttons report to this activity's onClick, which is why onClick also handles
		// the popup's camera and photo ids.
		uploadPopup.setClickListener(this);

		sellerRatingBar.setOnRatingBarChangeListener(this);
		managerRatingBar.setOnRatingBarChangeListener(this);

		CommonUtil.hideSoftInputAlways(activity);
		if (getIntent() != null) {
			// Missing extras become empty strings, so the request parameters never carry null.
			barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
			orderNo = StringUtils.trimNullToEmpty(getIntent().getStringExtra("orderNo"));
		}
	}

	/**
	 * 打开相机
	 */
	public void openCamera() {
		// No output URI is given, so the camera returns only a small bitmap in the result's "data"
		// extra.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CAMERA_REQUEST_CODE:
			// Results are kept only on success and while fewer than five photos are held. With
			// five photos already selected, a new shot is dropped.
			if (SelectedPhotos.items.size() < 5 && resultCode == RESULT_OK) {
				// The current time is passed to the cache writer so each capture gets distinct
				// naming input.
				String timestamp = String.valueOf(System.currentTimeMillis());
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				String filePath = PhotoFileUtil.saveJpegToCache(activity, bitmap, timestamp);
				ImageItem item = new ImageItem();
				item.setBitmap(bitmap);
				item.setImagePath(filePath);
				SelectedPhotos.items.add(item);
				// count is bumped alongside the list so both stay in step for other users of
				// SelectedPhotos.
				SelectedPhotos.count += 1;
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position equal to the photo count is the cell after the last photo and opens the
		// upload popup. For example, with 3 photos, positions 0–2 open the viewer at that index
		// and position 3 opens the popup. The keyboard is hidden first so it does not cover the
		// popup.
		if (position == SelectedPhotos.items.size()) {
			CommonUtil.hideKeyboard(activity, sellerContentEdit);
			uploadPopup.show(stageLayout);
		} else { // 点击查看图片
			Bundle bundle = new Bundle();
			bundle.putInt("ID", position);
			startPage(activity, PhotoActivity.class, bundle);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_comment_submit_tv: // 提交评论
			submitComment();
			break;
		case R.id.popup_upload_pic_camera: // 拍照上传
			openCamera();
			// The popup is dismissed after launching the camera, so it is gone when the activity
			// returns.
			uploadPopup.dismiss();
			break;
		case R.id.popup_upload_pic_Photo: // 图片上传
			startPageSimple(activity, ImageGridActivity.class); // 选择照片
			uploadPopup.dismiss();
			break;
		}
	}

	/**
	 * 提交评论
	 */
	private void submitComment() {
		// Only the bar rating is required. The manager rating may stay 0 and is then sent as
		// "0.0".
		if (sellerRatingBar.getRating() == 0) {
			ToastUtils.show(activity, activity.getString(R.string.comment_bar_hint_info));
		} else {
			commentContent = sellerContentEdit.getText().toString();
			if (StringUtils2.isEmpty(commentContent)) {
				ToastUtils.show(activity, activity.getString(R.string.comment_null_hint_info));
			} else {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// A new list per submit keeps repeated taps from piling up duplicate paths. Null
				// items are skipped, and null paths are sent as empty strings.
				uploadedPaths = new ArrayList<String>();
				if (SelectedPhotos.items != null) {
					for (ImageItem item : SelectedPhotos.items) {
						if (item != null) {
							uploadedPaths.add(StringUtils.trimNullToEmpty(item.getImagePath()));
						}
					}
				}
				params.add(new BasicNameValuePair("id", barId));
				params.add(new BasicNameValuePair("orderId", orderNo));
				params.add(new BasicNameValuePair("strdesc1", commentContent));
				// Ratings are sent as float text. A 3.5-star bar rating becomes "3.5".
				params.add(new BasicNameValuePair("level1", String.valueOf(sellerRatingBar.getRating())));
				params.add(new BasicNameValuePair("level2", String.valueOf(managerRatingBar.getRating())));
				commentHandler.setShow(true);
				RequestCommand.getInstance().requestComment(activity, commentHandler, uploadedPaths, params, true);
			}
		}
	}

	/**
	 * Built once with this activity as both owner and context. Its succeed callback finishes the
	 * activity on a confirmed submit.
	 */
	HttpHandler commentHandler = new CommentSubmitHandler(this, this);

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Writes the reported rating back onto the bar it came from, chosen by view id.
		switch (ratingBar.getId()) {
		case R.id.activity_comment_seller_rb: // 酒吧评论
			sellerRatingBar.setRating(rating);
			break;
		case R.id.activity_comment_customer_manager_rb: // 客户经理评分
			managerRatingBar.setRating(rating);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the shared photo list so a later comment screen does not inherit these photos.
		super.onDestroy();
		if (SelectedPhotos.items != null)
			SelectedPhotos.items.clear();
	}

}
