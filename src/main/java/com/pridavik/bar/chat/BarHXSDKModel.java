/*
 * Configures the chat model with contact sync off and push on, and uses the package name as the
 * app id. Contact and robot-user storage goes through a new UserDao created on the model's context
 * for each call. closeDatabase closes the shared DatabaseManager instance.
 */
package com.pridavik.bar.chat;

import android.content.Context;

import com.pridavik.bar.chat.model.DefaultHXSDKModel;
import com.pridavik.bar.db.DatabaseManager;
import com.pridavik.bar.db.UserDao;
import com.pridavik.bar.entity.chat.RobotUser;
import com.pridavik.bar.entity.chat.User;

import java.util.List;
import java.util.Map;

public class BarHXSDKModel extends DefaultHXSDKModel{

	public BarHXSDKModel(Context context) {
		super(context);
	}

	@Override
	public boolean isContactSyncEnabled() {
		return false;
	}

	@Override
	public boolean isPushEnabled() {
		return true;
	}

	/**
	 * Always returns true, so the result doesn't reflect whether saveContactList stored anything.
	 */
	public boolean saveContacts(List<User> contactList) {
		UserDao dao = new UserDao(context);
        dao.saveContactList(contactList);
		return true;
	}

	public Map<String, User> getContacts() {
		UserDao dao = new UserDao(context);
        return dao.getContacts();
	}
	
	
	public Map<String, RobotUser> getRobotUsers() {
		UserDao dao = new UserDao(context);
        return dao.getRobotUsers();
	}

	public boolean saveRobotUsers(List<RobotUser> robotUsers) {
		UserDao dao = new UserDao(context);
        dao.saveRobotUsers(robotUsers);
		return true;
	}

	public void closeDatabase() {
		DatabaseManager daoManager=DatabaseManager.getInstance();
		daoManager.closeDatabase();
	}

	@Override
	public String getAppId() {
		return context.getPackageName();
	}

}
