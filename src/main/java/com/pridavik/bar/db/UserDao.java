package com.pridavik.bar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pridavik.bar.entity.chat.RobotUser;
import com.pridavik.bar.entity.chat.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人和机器人的本地存储
 */
public class UserDao {

	private final Context context;

	public UserDao(Context context) {
		this.context = context;
	}

	/**
	 * 保存联系人列表: the list replaces every contact stored before.
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);
		db.beginTransaction();
		try {
			db.delete(DatabaseManager.USER_TABLE, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(DatabaseManager.COLUMN_USERNAME, user.getUsername());
				values.put(DatabaseManager.COLUMN_NICK, user.getNick());
				values.put(DatabaseManager.COLUMN_AVATAR, user.getAvatar());
				db.replace(DatabaseManager.USER_TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 获取联系人, keyed by username. The header (sort letter) is the first letter of the nick, or
	 * of the username without one, upper-cased; "#" when it is no Latin letter.
	 */
	public Map<String, User> getContacts() {
		Map<String, User> users = new HashMap<String, User>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);
		Cursor cursor = db.query(DatabaseManager.USER_TABLE, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				User user = new User(cursor.getString(cursor.getColumnIndex(DatabaseManager.COLUMN_USERNAME)));
				user.setNick(cursor.getString(cursor.getColumnIndex(DatabaseManager.COLUMN_NICK)));
				user.setAvatar(cursor.getString(cursor.getColumnIndex(DatabaseManager.COLUMN_AVATAR)));
				setHeader(user);
				users.put(user.getUsername(), user);
			}
		} finally {
			cursor.close();
		}
		return users;
	}

	/** The sort letter follows the name the contact is shown by. */
	public static void setHeader(User user) {
		String name = user.getNick() != null && user.getNick().length() > 0 ? user.getNick() : user.getUsername();
		char first = Character.toUpperCase(name.charAt(0));
		user.setHeader(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
	}

	public void deleteContact(String username) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);
		db.delete(DatabaseManager.USER_TABLE, DatabaseManager.COLUMN_USERNAME + " = ?", new String[] { username });
	}

	public void saveContact(User user) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);
		ContentValues values = new ContentValues();
		values.put(DatabaseManager.COLUMN_USERNAME, user.getUsername());
		values.put(DatabaseManager.COLUMN_NICK, user.getNick());
		values.put(DatabaseManager.COLUMN_AVATAR, user.getAvatar());
		db.replace(DatabaseManager.USER_TABLE, null, values);
	}

	public Map<String, RobotUser> getRobotUsers() {
		Map<String, RobotUser> users = new HashMap<String, RobotUser>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);
		Cursor cursor = db.query(DatabaseManager.ROBOT_TABLE, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				RobotUser user = new RobotUser();
				user.setUsername(cursor.getString(cursor.getColumnIndex(DatabaseManager.COLUMN_USERNAME)));
				user.setNick(cursor.getString(cursor.getColumnIndex(DatabaseManager.COLUMN_NICK)));
				user.setAvatar(cursor.getString(cursor.getColumnIndex(DatabaseManager.COLUMN_AVATAR)));
				users.put(user.getUsername(), user);
			}
		} finally {
			cursor.close();
		}
		return users;
	}

	/**
	 * 保存机器人列表: the list replaces every robot stored before.
	 */
	public void saveRobotUsers(List<RobotUser> robotList) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);
		db.beginTransaction();
		try {
			db.delete(DatabaseManager.ROBOT_TABLE, null, null);
			for (RobotUser user : robotList) {
				ContentValues values = new ContentValues();
				values.put(DatabaseManager.COLUMN_USERNAME, user.getUsername());
				values.put(DatabaseManager.COLUMN_NICK, user.getNick());
				values.put(DatabaseManager.COLUMN_AVATAR, user.getAvatar());
				db.replace(DatabaseManager.ROBOT_TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
