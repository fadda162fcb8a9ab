package com.pridavik.bar.activity;

import android.content.Context;

import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.ContactInfo;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.LogUtils;

class ContactCommandHandler extends HttpHandler {

	ContactCommandHandler(Context context) {
		super(context);
	}

	@Override
	protected void succeed(Object result) {
		Command cmd = (Command) result;
		if (cmd != null) {
			// 好友列表
			if (cmd._cmdKey == CommandKeys.CONTACT_INFO
					&& (cmd._isSuccess == 1 || cmd._isSuccess == -2)
					&& cmd._resData != null) {
				LogUtils.log("----------CONTACT_INFO---------------"
						+ System.currentTimeMillis());
				ContactInfo contractInfo = (ContactInfo) cmd._resData;

				if (contractInfo != null && contractInfo.getMemberList() != null
						&& !contractInfo.getMemberList().isEmpty()) {
					LogUtils.log("async --contanct", "size:"
							+ contractInfo.getMemberList().size());
					for (User user : contractInfo.getMemberList()) {
						com.pridavik.bar.entity.chat.User easemobUser = new com.pridavik.bar.entity.chat.User(
								user.getId());
						easemobUser.setAvatar(user.getHeadUrl());
						easemobUser.setNick(user.getNickName());
						ZooApplication.getInstance().addContact(easemobUser);
					}
					MainActivity.cacheContactInfo(contractInfo);
				}
			}
			// 获取好友列表相关信息
			if (cmd._cmdKey == CommandKeys.CONTACT_INFO_LIST
					&& (cmd._isSuccess == 1 || cmd._isSuccess == -2)
					&& cmd._resData != null) {
				ContactInfo contractInfo = (ContactInfo) cmd._resData;
				MainActivity.cacheContactInfo(contractInfo);

			}
			if (cmd._cmdKey == CommandKeys.CONTACT_INFO_SINGLE
					&& (cmd._isSuccess == 1 || cmd._isSuccess == -2)
					&& cmd._resData != null) {
				ContactInfo contractInfo = (ContactInfo) cmd._resData;
				MainActivity.cacheContactInfo(contractInfo);// 缓存好友信息
			}
			if ((cmd._cmdKey == CommandKeys.FRIEND_UPDATE || cmd._cmdKey == CommandKeys.FRIEND_LIST_UPDATE)
					&& (cmd._isSuccess == 1 || cmd._isSuccess == -2)
					&& cmd._resData != null) {
				MainActivity.requestContacts();// 请求好友数据资料

			}
			super.succeed(result);
		}
	}
}
