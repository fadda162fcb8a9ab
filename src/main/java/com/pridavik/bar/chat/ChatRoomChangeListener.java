package com.pridavik.bar.chat;

import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.chat.EMChatRoomChangeListener;

/**
 * Tells of chat room changes as a toast, through a broadcast that ValueToastReceiver (registered
 * on the first change) shows.
 */
class ChatRoomChangeListener implements EMChatRoomChangeListener {

	private static final String ROOM_CHANGE_BROADCAST = "easemob.demo.chatroom.changeevent.toast";

	final BarHXSDKHelper helper;
	private boolean registered;

	ChatRoomChangeListener(BarHXSDKHelper helper) {
		this.helper = helper;
	}

	private void showToast(String value) {
		if (!registered) {
			helper.appContext.registerReceiver(new ValueToastReceiver(this), new IntentFilter(ROOM_CHANGE_BROADCAST));
			registered = true;
		}
		Intent broadcastIntent = new Intent(ROOM_CHANGE_BROADCAST);
		broadcastIntent.putExtra("value", value);
		helper.appContext.sendBroadcast(broadcastIntent, null);
	}

	@Override
	public void onChatRoomDestroyed(String roomId, String roomName) {
		showToast(" room : " + roomId + " with room name : " + roomName + " was destroyed");
	}

	@Override
	public void onMemberJoined(String roomId, String participant) {
		showToast("member : " + participant + " join the room : " + roomId);
	}

	@Override
	public void onMemberExited(String roomId, String roomName, String participant) {
		showToast("member : " + participant + " leave the room : " + roomId + " room name : " + roomName);
	}

	@Override
	public void onMemberKicked(String roomId, String roomName, String participant) {
		showToast("member : " + participant + " was kicked from the room : " + roomId + " room name : " + roomName);
	}
}
