package com.pridavik.bar.chat.model;

/**
 * 聊天 SDK 的配置和本地数据: the chat account kept between runs, and the options the helper gives
 * the SDK.
 */
public abstract class HXSDKModel {

	public abstract void setUsername(String username);

	public abstract String getUsername();

	public abstract void setPassword(String password);

	public abstract String getPassword();

	/** Whether contact invitations are accepted without asking the user. */
	public abstract boolean getAcceptInvitationAlways();

	public abstract boolean isChatroomOwnerLeaveAllowed();

	public abstract boolean isContactSyncEnabled();

	public abstract boolean isPushEnabled();

	public abstract String getAppId();
}
