/*
 * Shows the images of the UserDetailInfo passed as "userDetail" in a grid and opens a tapped image
 * in ShowPhotoActivity. An edit mode lets the user select photos and delete them, and new photos
 * can be uploaded from several picker or camera results. Uploads, deletes and detail loads all go
 * through one UserPhotoHttpHandler that receives this activity. The camera file path is rebuilt
 * from AppConstants.cityName both when the camera starts and when its result arrives, so that
 * value must not change in between. onSelectionChanged keeps the select-all label in step with the
 * adapter's selection.
 */
package com.pridavik.bar.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.photo.ChoiceImageGridActivity;
import com.pridavik.bar.activity.photo.ShowPhotoActivity;
import com.pridavik.bar.adapter.PhotoGridAdapter;
import com.pridavik.bar.command.AppConstants;
import com.pridavik.bar.entity.Image;
import com.pridavik.bar.entity.UserDetailInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.listener.PhotoActionListener;
import com.pridavik.bar.utils.FileUtils;
import com.pridavik.bar.utils.LogUtils;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.dialog.UserIconDefineDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户照片墙
 * 
 */
public class UserPhotoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PhotoActionListener{
	
	private GridView photoGrid;
	private TextView uploadTv, editTv, choiceAllTv, deleteTv;
	LinearLayout bottomOneLayout;
	RelativeLayout bottomTwoLayout;
	/**
	 * Replaced by a new list on each select-all toggle.
	 */
	private List<Image> selectedImages;
	/**
	 * Source of the grid's images and of the list handed to the full-size viewer.
	 */
	UserDetailInfo userDetail;
	PhotoGridAdapter adapter;
	/**
	 * Path of the last photo sent for upload from the album, camera or content results.
	 */
	private String filePath;
	String tempPath;
	HttpHandler handler = new UserPhotoHttpHandler(this, this);
	UserIconDefineDialog iconDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_photo);
		initViews();
	}
	
	/**
	 * 初始调控件
	 */
	private void initViews()
	{
		setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.user_photo));
		setNextButtonText(activity.getString(R.string.cancel));
		// The top-right button is labelled cancel; the edit branch of onClick makes it visible.
		setNextClickListener(new UserPhotoResetClickListener(this));
		photoGrid = (GridView) findViewById(R.id.activity_user_photo_gv);
		uploadTv = (TextView) findViewById(R.id.activity_user_photo_upload_tv);
		editTv = (TextView) findViewById(R.id.activity_user_photo_edit_tv);
		choiceAllTv = (TextView) findViewById(R.id.activity_user_photo_choice_all_tv);
		deleteTv = (TextView) findViewById(R.id.activity_user_photo_delete_tv);
		bottomOneLayout = (LinearLayout) findViewById(R.id.activity_user_photo_bottom_one_rl);
		bottomTwoLayout = (RelativeLayout) findViewById(R.id.activity_user_photo_bottom_two_rl);
		
		uploadTv.setOnClickListener(this);
		editTv.setOnClickListener(this);
		choiceAllTv.setOnClickListener(this);
		deleteTv.setOnClickListener(this);
		photoGrid.setOnItemClickListener(this);
		adapter = new PhotoGridAdapter(this.activity);
		adapter.setListener(this);
		photoGrid.setAdapter(adapter);
		
		// Without the extra, the grid stays empty and tapping an item does nothing.
		if(getIntent() != null)
		{
			userDetail = (UserDetailInfo) getIntent().getSerializableExtra("userDetail");
			if(userDetail != null)
			{
				adapter.setImages(userDetail.getImageList());
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_user_photo_choice_all_tv://全选
			
			// Toggle: when every image is selected, the selection is cleared and the label reads
			// select all; otherwise every image is selected and the label reads select none. For
			// example, 3 of 5 selected becomes all 5.
			if(adapter.getSelectedImages().size() == adapter.getCount()){
				choiceAllTv.setText(activity.getString(R.string.photo_choice_all));
				// A new list is handed to the adapter instead of clearing the one it already
				// holds.
				selectedImages = new ArrayList<Image>();
				adapter.setSelectedImages(selectedImages);
				adapter.notifyDataSetChanged();
			}else{
				choiceAllTv.setText(activity.getString(R.string.photo_choice_no));
				selectedImages = new ArrayList<Image>();
				selectedImages.addAll(adapter.getImages());
				adapter.setSelectedImages(selectedImages);
				adapter.notifyDataSetChanged();
			}
			
			break;
		case R.id.activity_user_photo_delete_tv://删除
			deleteSelectedPhotos();
			break;
		case R.id.activity_user_photo_edit_tv://编辑
			// Edit mode turns on multi-select, swaps the bottom bars and shows the top-right
			// button.
			adapter.setMultiSelect(true);
			adapter.notifyDataSetChanged();
			bottomOneLayout.setVisibility(View.GONE);
			bottomTwoLayout.setVisibility(View.VISIBLE);
			setNextButtonVisible(true);
			break;
		case R.id.activity_user_photo_upload_tv://上传
			// Despite its name, initTitleBar opens the album-or-camera source dialog.
			initTitleBar();
			break;
		}
	}
	
	//删除选中的图片
	private void deleteSelectedPhotos()
	{
		// With no selection list or an empty one, a hint is shown and no request is sent.
		if(adapter != null && adapter.getSelectedImages() != null
				&& adapter.getSelectedImages().size() > 0)
		{
			String ids = "";
			for(Image image : adapter.getSelectedImages())
			{
				// Each id is put in front with a trailing comma, and the last character is cut
				// below; ids 7 then 9 give "9,7," and then "9,7".
				ids = image.getId() + "," + ids;
			}
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ids", ids.substring(0,ids.length()-1)));
			handler.setShow(true);
			RequestCommand.getInstance().requestDeleteUserPhoto(this.activity, handler, params, true);
		}else{
			ToastUtils.showMessage(this.activity, this.activity.getString(R.string.photo_choice_delete_hint));
		}
	}

	/**
	 * 点击大图
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Checks that the list exists and passes the size test before opening ShowPhotoActivity
		// with the whole list and the tapped position.
		if(userDetail != null && userDetail.getImageList() != null 
				&& userDetail.getImageList().size() > position - 1)
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("images", (Serializable) userDetail.getImageList());
			bundle.putInt("position", position);
			startPage(this.activity, ShowPhotoActivity.class, bundle);
		}
	}
	
	/**
	 * 上传照片
	 */
	private void uploadPhoto(String filePath)
	{
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		handler.setShow(true);
		// The file path is passed on its own, and params stays empty.
		RequestCommand.getInstance().requestUploadUserPhoto(this.activity, handler, filePath, params, true);
	}
	
	/**
	 * 用户详情
	 */
	final void loadUserDetail()
	{
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		handler.setShow(true);
		// Requests the user detail with no parameters through the same handler used for uploads
		// and deletes.
		RequestCommand.getInstance().requestUserDetail(this.activity, handler, params, true);
	}
	
	/**
	 * 选择照片来源
	 */
	public void initTitleBar()
	{
		// A new dialog is created on each call and given album and camera listeners that are both
		// built with this activity.
		iconDialog = new UserIconDefineDialog(this.activity);
		iconDialog.setAlbumButton(new PhotoAlbumClickListener(this));
		iconDialog.setCameraButton(new PhotoCameraClickListener(this));
		iconDialog.show();
	}
	 
     /**
      * 打开相机
      */
     final void openCamera()
     {
		 //拍照
		 File iconFile = new File(FileUtils.getImagePath(activity, "icon" + StringUtils.trimNullToEmpty(AppConstants.cityName)));
		 // Any old file at the path is removed and an empty one is created for the camera to write
		 // to; a failed create is only printed.
		 if(iconFile.exists())
		 {
			iconFile.delete();
		 }
		 try {
			iconFile.createNewFile();
		 } catch (IOException e) {
			e.printStackTrace();
		 }
		 Uri uri = Uri.fromFile(iconFile);
		 Log.e("uri", uri + "");
		 Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		 cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
		 // Request code 11 comes back to onActivityResult, which rebuilds this same path.
		 startActivityForResult(cameraintent, 11);
     }
     
     /**
      * 打开相册
      */
     final void openAlbum()
     {
    	 //相册
       	 startPageForResult(this.activity, ChoiceImageGridActivity.class, new Bundle(), 10);
     }
     
      /**
       * 重写回调方法
       */
      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         switch (requestCode) {
     		// Code 10 is the album result, with the path in "selectedBitmap"; only a null intent
     		// is checked here, not resultCode.
     		case 10:
     			
     			if(data != null)
     			{
     				String imageUrl = StringUtils.trimNullToEmpty(data.getStringExtra("selectedBitmap"));
     				try
     				{
     					LogUtils.debug(activityName, "filePath:" + imageUrl);
     					this.filePath = imageUrl;
     					uploadPhoto(this.filePath);
     				}
     				catch(Exception e)
     				{
     					ToastUtils.showMessage(this.activity, this.activity.getString(R.string.photo_upload_fail));
     				}
     			}

     			break;
     		case 11: 
 					
 				 // A cancelled camera capture uploads nothing.
 				 if (resultCode != RESULT_OK) break;
 				 // Same name as in openCamera, so this finds the captured file only if
 				 // AppConstants.cityName is unchanged since the camera started.
 				 String cameraUrl = FileUtils.getImagePath(this.activity, "icon" + StringUtils.trimNullToEmpty(AppConstants.cityName));
 					 
 				 try
 				 {
 					 LogUtils.debug(activityName, "filePath:" + cameraUrl);
 					 this.filePath = cameraUrl;
 					 uploadPhoto(this.filePath);
 				 }
 				 catch(Exception e)
 				 {
 					ToastUtils.showMessage(this.activity, this.activity.getString(R.string.photo_upload_fail));
 				 }

     			break; 
     		// Code 12 uploads the path of the result intent's data Uri.
     		case 12: 	
    				
     			if (data != null) {
    				LogUtils.debug(activityName, "onActivityResult -- 2----" + data.getData());
    				if(data.getData()!=null)
    				{
    					// 得到图片的全路径
            			Uri uri = null;
						// If parsing fails, uri stays null, so getPath below throws and the catch
						// shows the upload-failed toast.
						try {
							uri = Uri.parse(data.getData().toString());
						} catch (Exception e) {
						}
            			
        				try
        				{
        					LogUtils.debug(activityName, "myImageUrl--"+ uri.getPath());
        					this.filePath = uri.getPath(); 
        					uploadPhoto(this.filePath);
        				}
        				catch(Exception e)
        				{
        					ToastUtils.showMessage(this.activity, this.activity.getString(R.string.photo_upload_fail));
        				}
    				}
    				else{
    					// Returning here skips super.onActivityResult.
    					return;
    				}
     				

    			} else {
    				LogUtils.debug(activityName, "onActivityResult -- 2----intent- null");
    			}
     			break;
     		// Code 13 saves the bitmap from the "data" extra under a millisecond-based name and
     		// uploads the saved file.
     		case 13:
     			if (data != null) {
          			Bundle extras = data.getExtras();
          			if(extras != null){
          				LogUtils.debug(activityName, "上传2：extras != null");
          				
          					try
              				{
          						Bitmap thumbnail = extras.getParcelable("data");
    		                    
    		     				String bundleUrl = FileUtils.saveBitmap(this.activity, System.currentTimeMillis()+"", thumbnail);
    		     				// The bitmap is recycled after saving because only the saved file
    		     				// is uploaded; a null thumbnail is skipped.
    		     				if (thumbnail != null && !thumbnail.isRecycled()) {
    		     					thumbnail.recycle();
    		     				}
    		     				
    		     				LogUtils.debug(activityName, "上传2:" + bundleUrl + "");
    		     				uploadPhoto(bundleUrl);
              				}
              				catch(Exception e)
              				{
              					e.printStackTrace();
              				}
          			}else{
          				LogUtils.debug(activityName, "上传2：uri == null");
          			}
          		}
     			break;
     		}
     		// Runs for every request code except the early return in case 12.
     		super.onActivityResult(requestCode, resultCode, data);
     }
     
 	/**
 	 * Does nothing while userDetail is null; otherwise it replaces the grid's adapter with a new
 	 * one built from userDetail's image list.
 	 */
 	protected void initTitleViews() {
 		if(userDetail != null)
 		{
	 		adapter = new PhotoGridAdapter(this.activity);
	 		adapter.setImages(userDetail.getImageList());
	 		adapter.setListener(this);
	 		photoGrid.setAdapter(adapter);
 		}
 	}

	@Override
	public void onSelectionChanged() {
		// The label reads select none when all images are selected and select all otherwise,
		// matching the toggle in onClick.
		if(adapter.getSelectedImages().size() == adapter.getCount()){
			choiceAllTv.setText(activity.getString(R.string.photo_choice_no));
		}else{
			choiceAllTv.setText(activity.getString(R.string.photo_choice_all));
		}
		
	}
}
