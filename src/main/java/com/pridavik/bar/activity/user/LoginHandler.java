/*
 * Processes the reply to a USER_LOGIN request for UserLoginActivity. On success with a member
 * present, it stores the typed password on the member, makes that member the current user, and
 * saves the account, password and login state to preferences. It then starts the chat login,
 * records the chat credentials, opens MainActivity with CLEAR_TOP and closes the login screen. A
 * failed result shows the server message and returns without calling the base succeed.
 */
package com.pridavik.bar.activity.user;

import android.content.Context;
import android.content.Intent;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppPrefs;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.entity.UserInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;

/**
 * 用户登录回调
 * 
 */
class LoginHandler extends HttpHandler {
	
	final UserLoginActivity activity;
	
	LoginHandler(UserLoginActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * 成功回调
	 */
	@Override
	protected void succeed(Object resData) {
		activity.command4 = (Command) resData;
		
		if (activity.command4 != null) {
			if (activity.command4._cmdKey == CommandKeys.USER_LOGIN) {
				// Both 1 and -2 are treated as a successful login result.
				if (activity.command4._isSuccess == 1 || activity.command4._isSuccess == -2) {
					Object data = activity.command4._resData;
					if (data != null) {
						
						activity.userInfo = (UserInfo) data;
						if(activity.userInfo.getMember()!=null){
							final User userInfo2 = activity.userInfo.getMember();
							// The password typed on the login screen is copied onto the returned
							// member before it becomes the current user.
							userInfo2.setUserPwd(activity.password);
							
							ZooApplication.getInstance().setCurrentUser(userInfo2);
							
							AppPrefs.setUserAcct(activity.getApplicationContext(), activity.username);
							AppPrefs.setUserPwd(activity.getApplicationContext(), activity.password);
							
							// 记录用户登录状态
							AppPrefs.saveLoginState(activity.getApplicationContext());
							
							//登录环信
							activity.loginEmob(userInfo2.getId(),activity.password);
							
							// The chat id and password are the member id and the typed password,
							// the same pair handed to loginEmob.
							ZooApplication.getInstance().setChatUsername(userInfo2.getId());
							ZooApplication.getInstance().setChatPassword(activity.password);
							
							activity.startPageWithFlagsOnly(activity.context, MainActivity.class,
									Intent.FLAG_ACTIVITY_CLEAR_TOP);
							activity.finish();
						}else{
							// A success reply without a member is still reported as a failed
							// login, and super.succeed runs afterwards.
							ToastUtils.show(activity.context, "" + activity.context.getString(R.string.user_login_fail));
						}
					}

				} else {
					// On failure _resData is cast to String, with null becoming empty, and is
					// appended after the failure text.
					String exceptionMsg = StringUtils.trimNullToEmpty((String) activity.command4._resData);
					ToastUtils.show(activity.context,
							activity.context.getString(R.string.user_login_fail) + "：" + exceptionMsg);
					return;
				}
			}
			super.succeed(resData);
		}
	}
}
