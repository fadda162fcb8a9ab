/*
 * Handles server replies for the password-recovery screen by storing each reply in the activity's
 * command2 field and acting on its command key. A SEND_CODE reply stores the returned CodeInfo on
 * the activity and replaces the input panel with the submit panel. If sendingEnabled is set, it
 * also starts a countdown on the code button. A RESET_PASSWORD reply whose error code is "0" shows
 * a success toast and closes the screen. A reply whose _isSuccess is neither 1 nor -2 is shown as
 * a toast, and the handler returns before the base handler's succeed runs.
 */
package com.pridavik.bar.activity.user;

import android.content.Context;
import android.view.View;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.entity.CodeInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;

/**
 * 查找密码回调
 * 
 */
class FindPassWordHandler extends HttpHandler {

	final FindPassWordActivity activity;

	FindPassWordHandler(FindPassWordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * 成功回调
	 */
	@Override
	protected void succeed(Object resData) {
		activity.command2 = (Command) resData;
		
		if (activity.command2 != null) {
			if (activity.command2._cmdKey == CommandKeys.SEND_CODE) {
				// Results 1 and -2 both count as success; any other SEND_CODE result is turned
				// into a toast by the later SEND_CODE block.
				if (activity.command2._isSuccess == 1 || activity.command2._isSuccess == -2) {
					
					Object data = activity.command2._resData;
					if(data != null)
					{
						CodeInfo codeInfo = (CodeInfo) data;
						activity.codeInfo = codeInfo;
					}
				}
			}
			
			if (activity.command2._cmdKey == CommandKeys.RESET_PASSWORD) {
				if (activity.command2._isSuccess == 1 || activity.command2._isSuccess == -2) {
					
					//成功时
					Object data = activity.command2._resData;
					if(data != null)
					{
						// trimNullToEmpty turns a null error code into an empty string, so a
						// missing code fails the "0" test instead of throwing.
						if(StringUtils.trimNullToEmpty(((BaseEntity) data).getErrorCode())
								.equals("0"))
						{
							ToastUtils.show(activity.activity, "修改密码成功！");
							activity.finish();
						}
					}
					
				}else{
					// The failure payload is shown as text, and returning here skips
					// super.succeed.
					ToastUtils.show(activity.activity, "" + activity.command2._resData);
					return;
				}
			}
			
			if (activity.command2._cmdKey == CommandKeys.SEND_CODE) {
				if (activity.command2._isSuccess == 1 || activity.command2._isSuccess == -2) {
					if (!activity.sendingEnabled) {
						activity.inputLayout.setVisibility(View.GONE);
						activity.submitLayout.setVisibility(View.VISIBLE);
						activity.inputShowing = false;
					} else {
						activity.inputLayout.setVisibility(View.GONE);
						activity.submitLayout.setVisibility(View.VISIBLE);
						activity.inputShowing = false;
						// The timer is kept in a static field of the activity and gets the same
						// code button as both of its first arguments. It runs for 60000 ms in 1000
						// ms steps, which makes 60 ticks.
						FindPassWordActivity.sendCodeTimer = activity.new SendCodeTimer(activity.getCodeButton,
								activity.getCodeButton, 60000L, 1000L);
						FindPassWordActivity.sendCodeTimer.start();
						activity.accountEdit.requestFocus();
					}
				} else {
					ToastUtils.show(activity.activity, "" + activity.command2._resData);
					return;
				}
			}
			// Reached only when no failure branch returned, including replies with neither command
			// key.
			super.succeed(resData);
		}
	}
	
}
