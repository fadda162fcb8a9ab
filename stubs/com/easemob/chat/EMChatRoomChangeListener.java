/*
 * Stand-in for the chat SDK (com.easemob) and its service: hears chat room changes. The stand-in
 * service keeps no chat rooms, so it never calls one.
 */
package com.easemob.chat;

public interface EMChatRoomChangeListener {

	void onChatRoomDestroyed(String roomId, String roomName);

	void onMemberJoined(String roomId, String participant);

	void onMemberExited(String roomId, String roomName, String participant);

	void onMemberKicked(String roomId, String roomName, String participant);
}
