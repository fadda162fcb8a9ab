package com.pridavik.bar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pridavik.bar.entity.chat.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友邀请的本地存储
 */
public class InviteMessgeDao {

	private final Context context;

	public InviteMessgeDao(Context context) {
		this.context = context;
	}

	/**
	 * 保存邀请: a new invitation from the same account replaces the one stored before.
	 */
	public void saveMessage(InviteMessage message) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);
		db.delete(DatabaseManager.INVITE_TABLE, DatabaseManager.COLUMN_USERNAME + " = ?", new String[] { message.getFrom() });
		ContentValues values = new ContentValues();
		values.put(DatabaseManager.COLUMN_USERNAME, message.getFrom());
		values.put(DatabaseManager.COLUMN_REASON, message.getReason());
		values.put(DatabaseManager.COLUMN_TIME, message.getTime());
		values.put(DatabaseManager.COLUMN_STATUS, message.getStatus());
		message.setId((int) db.insert(DatabaseManager.INVITE_TABLE, null, values));
	}

	public void updateStatus(int id, int status) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);
		ContentValues values = new ContentValues();
		values.put(DatabaseManager.COLUMN_STATUS, status);
		db.update(DatabaseManager.INVITE_TABLE, values, DatabaseManager.COLUMN_ID + " = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * 获取邀请列表, newest first.
	 */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> messages = new ArrayList<InviteMessage>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);
		Cursor cursor = db.query(DatabaseManager.INVITE_TABLE, null, null, null, null, null,
				DatabaseManager.COLUMN_TIME + " DESC, " + DatabaseManager.COLUMN_ID + " DESC");
		try {
			while (cursor.moveToNext()) {
				InviteMessage message = new InviteMessage();
				message.setId(cursor.getInt(cursor.getColumnIndex(DatabaseManager.COLUMN_ID)));
				message.setFrom(cursor.getString(cursor.getColumnIndex(DatabaseManager.COLUMN_USERNAME)));
				message.setReason(cursor.getString(cursor.getColumnIndex(DatabaseManager.COLUMN_REASON)));
				message.setTime(cursor.getLong(cursor.getColumnIndex(DatabaseManager.COLUMN_TIME)));
				message.setStatus(cursor.getInt(cursor.getColumnIndex(DatabaseManager.COLUMN_STATUS)));
				messages.add(message);
			}
		} finally {
			cursor.close();
		}
		return messages;
	}

	/**
	 * 删除和某人的邀请
	 */
	public void deleteMessage(String from) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);
		db.delete(DatabaseManager.INVITE_TABLE, DatabaseManager.COLUMN_USERNAME + " = ?", new String[] { from });
	}

	/**
	 * 删除所有邀请 (on logout: the account leaving takes its invitations with it)
	 */
	public void deleteAllMessages() {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);
		db.delete(DatabaseManager.INVITE_TABLE, null, null);
	}
}
