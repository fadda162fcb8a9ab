/*
 * Stand-in for the chat SDK (com.easemob) and its service: the client's options.
 */
package com.easemob.chat;

public class EMChatOptions {

	boolean acceptInvitationAlways = true;
	boolean chatroomOwnerLeave = true;

	/** Whether contact invitations are accepted without asking the account. */
	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public void allowChatroomOwnerLeave(boolean value) {
		chatroomOwnerLeave = value;
	}
}
