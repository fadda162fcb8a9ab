/*
 * Closes the icon dialog, records the current millisecond time as the pending icon name, copies it
 * into the shared AppConstants.cityName and asks the detail screen to take a photo.
 */
package com.pridavik.bar.activity.user;

import android.view.View;

import com.pridavik.bar.command.AppConstants;

/**
 * 启动照相
 * 
 */
class IconCaptureClickListener implements View.OnClickListener {
	
	final UserDetailActivity activity;
	
	IconCaptureClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.iconDefineDialog.dismiss();
    	//用当前时间生成图片文件名
    	
    	activity.pendingIcon = System.currentTimeMillis() + "";
    	
    	// Photo code reads this shared field back to build its file name as "icon" followed by the
    	// millisecond count, so it must be set before takePhoto.
    	AppConstants.cityName = activity.pendingIcon;
    	
    	activity.takePhoto();
	}
}
