package com.pridavik.bar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地聊天数据库: 联系人, 机器人, 好友邀请. One database for the app, opened on first use and
 * closed by closeDatabase.
 */
public class DatabaseManager {

	private static final String DATABASE_NAME = "bar_chat.db";
	private static final int DATABASE_VERSION = 1;

	static final String USER_TABLE = "uers";
	static final String ROBOT_TABLE = "robots";
	static final String INVITE_TABLE = "new_friends_msgs";

	static final String COLUMN_ID = "id";
	static final String COLUMN_USERNAME = "username";
	static final String COLUMN_NICK = "nick";
	static final String COLUMN_AVATAR = "avatar";
	static final String COLUMN_REASON = "reason";
	static final String COLUMN_STATUS = "status";
	static final String COLUMN_TIME = "time";

	private static final DatabaseManager instance = new DatabaseManager();

	private SQLiteOpenHelper helper;

	private DatabaseManager() {
	}

	public static DatabaseManager getInstance() {
		return instance;
	}

	synchronized SQLiteDatabase openDatabase(Context context) {
		if (helper == null) {
			helper = new ChatDbOpenHelper(context.getApplicationContext());
		}
		return helper.getWritableDatabase();
	}

	public synchronized void closeDatabase() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	private static class ChatDbOpenHelper extends SQLiteOpenHelper {

		ChatDbOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + USER_TABLE + " (" + COLUMN_USERNAME + " TEXT PRIMARY KEY, "
					+ COLUMN_NICK + " TEXT, " + COLUMN_AVATAR + " TEXT)");
			db.execSQL("CREATE TABLE " + ROBOT_TABLE + " (" + COLUMN_USERNAME + " TEXT PRIMARY KEY, "
					+ COLUMN_NICK + " TEXT, " + COLUMN_AVATAR + " TEXT)");
			db.execSQL("CREATE TABLE " + INVITE_TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COLUMN_USERNAME + " TEXT, " + COLUMN_REASON + " TEXT, " + COLUMN_STATUS + " INTEGER, "
					+ COLUMN_TIME + " INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
