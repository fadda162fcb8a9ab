/*
 * Handles the user-detail response. It stores the returned UserDetailInfo on FriendDetailActivity
 * and then has the activity run initTitleBar.
 */
package com.pridavik.bar.activity.friends;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.UserDetailInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

/**
 * 类描述：朋友资料HttpHandler
 */
class UserDetailHandler extends HttpHandler {
	
	final FriendDetailActivity activity;

	UserDetailHandler(FriendDetailActivity appV2Activity,Context context) {
		super(context);
		this.activity = appV2Activity;
	}
	
	@Override
	protected void succeed(Object object) {
		Command _cmd = (Command)object;
		if(_cmd != null){
			if(_cmd._cmdKey == CommandKeys.USER_DETAIL){
				if(_cmd._isSuccess == 1 || _cmd._isSuccess == -2){
					if(_cmd._resData != null){
						// userDetail is set before initTitleBar is called, so it can be read
						// there.
						activity.userDetail = (UserDetailInfo)_cmd._resData;
						activity.initTitleBar();
					}
				}
			}
			super.succeed(object);
		}
	}
}
