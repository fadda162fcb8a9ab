/*
 * Handles the friend-remarks response. A usable result, with _isSuccess 1 or -2 and data present,
 * makes FriendsRemarksActivity call initTitleBar. The response data is not stored here.
 */
package com.pridavik.bar.activity.friends;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class FriendsRemarksHandler extends HttpHandler {
	
	final FriendsRemarksActivity activity;
	

	FriendsRemarksHandler(FriendsRemarksActivity appV2Activity,Context context) {
		super(context);
		this.activity = appV2Activity;
	}
	
	@Override
	protected void succeed(Object object) {

		Command _cmd = (Command)object;
		if(_cmd != null){
			if(_cmd._cmdKey == CommandKeys.FRIEND_REMARKS){
				if(_cmd._isSuccess == 1 || _cmd._isSuccess == -2){
					if(_cmd._resData != null){
						activity.initTitleBar();
					}
				}
			}
			super.succeed(object);
		}
	
	
		
	}

}
