/*
 * Opens the detail screen's "more" popup at the bottom of the stage layout, 100 pixels up.
 */
package com.pridavik.bar.activity.friends;

import android.view.Gravity;
import android.view.View;

class PopupOpenClickListener implements View.OnClickListener{
	
	final FriendDetailActivity activity;

	PopupOpenClickListener(FriendDetailActivity appV2Activity) {
		this.activity = appV2Activity;
	}
	
	@Override
	public void onClick(View view) {
		// The isShowing check keeps a second tap from showing the popup again while it is already
		// open.
		if(!activity.morePopWindow.isShowing()){
			activity.morePopWindow.showAtLocation(activity.stageLayout, Gravity.BOTTOM, 0, 100);
		}
	}

}
