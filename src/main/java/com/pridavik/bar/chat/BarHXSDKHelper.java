/*
 * Adapts the chat SDK base manager to this app by supplying its model, message manager and message
 * listener, and by applying the chatroom-owner option. It also registers an incoming-call receiver
 * and event listeners. A conflict or an account removal reopens MainActivity with a boolean extra.
 * It keeps a list of live activities that ChatEventListener reads to choose between an in-app
 * broadcast and a notification. It also caches contacts and robot users loaded from the model.
 * initOptions creates the EventManager that ChatEventListener broadcasts through, so it has to run
 * before new-message events arrive.
 */
package com.pridavik.bar.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.connection.ChatManager;
import com.pridavik.bar.chat.model.HXMessageManager;
import com.pridavik.bar.chat.model.HXSDKModel;
import com.pridavik.bar.chat.receiver.CallReceiver;
import com.pridavik.bar.entity.chat.RobotUser;
import com.pridavik.bar.entity.chat.User;
import com.pridavik.bar.reciver.EventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK帮助函数
 * 
 */
public class BarHXSDKHelper extends ChatManager{
	
	private static final String TAG = "BarHXSDKHelper";
	
	/**
	 * contact list in cache
	 */
	private Map<String, User> contactsCache;
	private Map<String, RobotUser> robotCache;
	private CallReceiver callReceiver;
	/**
	 * Created in initOptions; package-private so that ChatEventListener can send broadcasts
	 * through it.
	 */
	EventManager eventManager;
	protected EMEventListener eventListener = null;

	@Override
	public HXSDKModel getModel() {
		return getBarModel();
	}

	/**
	 * The most recently added activity is first; ChatEventListener only checks whether the list is
	 * empty.
	 */
	List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Duplicates are ignored, so a single removeActivity call always drops the activity.
	 */
	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(0, activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	@Override
	protected void initOptions() {
		super.initOptions();
		EMChatManager.getInstance().getChatOptions().allowChatroomOwnerLeave(getBarModel().isChatroomOwnerLeaveAllowed());
		eventManager = new EventManager(appContext);
	}

	@Override
	protected void registerCallReceiver() {
		super.registerCallReceiver();
		// register incoming call receiver
		IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
		// A single CallReceiver is created on the first call and reused on later calls.
		if (callReceiver == null) {
			callReceiver = new CallReceiver();
		}
		appContext.registerReceiver(callReceiver, callFilter);
		// register event listeners
		registerEventListeners();
	}

	/**
	 * Each call creates a new ChatEventListener, with its own toast-receiver state, and a new
	 * ChatRoomChangeListener.
	 */
	protected void registerEventListeners() {
		eventListener = new ChatEventListener(this);
		EMChatManager.getInstance().registerEventListener(eventListener);
		EMChatManager.getInstance().addChatRoomChangeListener(new ChatRoomChangeListener(this));
	}


	@Override
	protected HXMessageManager.MessageListener createMessageListener() {
		return new BarMessageListener(this);
	}

	@Override
	protected void onConflict() {
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application context;
		// CLEAR_TOP brings an existing MainActivity forward and drops the activities above it.
		Intent intent = new Intent(appContext, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("conflict", true);
		appContext.startActivity(intent);
	}

	@Override
	protected void onAccountRemoved() {
		Intent intent = new Intent(appContext, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("account_removed", true);
		appContext.startActivity(intent);
	}

	@Override
	protected HXSDKModel createModel() {
		return new BarHXSDKModel(appContext);
	}

	@Override
	public HXMessageManager createMessageManager() {
		return new BarMessageManager(this);
	}
	
	public BarHXSDKModel getBarModel(){
		// The cast relies on hxModel holding the BarHXSDKModel built by createModel.
		return (BarHXSDKModel)hxModel;
	}

	public Map<String, User> getContacts() {
		// While a user is logged in, this reloads from the database whenever the cache is null or
		// holds two entries or fewer; with three or more entries the cache is returned unchanged.
		// With no user and nothing set, it returns null.
		if (getCurrentUser() != null && (contactsCache == null || contactsCache.size() <= 2)) {
			contactsCache = getBarModel().getContacts();
		}

		return contactsCache;
	}
	
	public Map<String, RobotUser> getRobotUsers() {
		// Robot users are loaded only once. Unlike contacts, a loaded empty map is kept.
		if (getCurrentUser() != null && robotCache == null) {
			robotCache = getBarModel().getRobotUsers();
		}

		return robotCache;
	}
	
	//判断是否有菜单选项
	public boolean hasChoice(EMMessage message) {
	    try {
	        // Reads the "msgtype" JSON attribute. Any exception, such as a missing attribute,
	        // yields false.
	        JSONObject ext = message.getJSONObjectAttribute("msgtype");
	        if (ext.has("choice")) {
	            return true;
    		}
	    } catch (Exception e) {}
	    return false;
    }
    
    //获取菜单标题
    public String getChoiceTitle(EMMessage message) {
    	String title = "";
	    try {
	    	// Returns "" if the attribute, the "choice" object or its "title" is missing.
	    	JSONObject ext = message.getJSONObjectAttribute("msgtype");
	        if (ext.has("choice")) {
	            title = ext.getJSONObject("choice").getString("title");
	        }
	    } catch (Exception e) {}
	    return title;
    }
	
	public void setRobotUsers(Map<String, RobotUser> robotList) {
		robotCache = robotList;
	}
	
	public void setContacts(Map<String, User> contactList) {
        contactsCache = contactList;
    }
	
	@SuppressWarnings("deprecation")
	@Override
	public void logout(boolean unbindDeviceToken,final EMCallBack callback) {
		// Any active call is ended first. Failures are printed and ignored, so logout still
		// proceeds.
		endCall2();
		// The caller's callback is wrapped in a LogoutCallback that also holds this helper.
		super.logout(unbindDeviceToken, new LogoutCallback(this, callback));
	}

		@SuppressWarnings("deprecation")
		void endCall2() {
			try {
				EMChatManager.getInstance().endCall();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	/**
	 * Builds an incoming text message from the given sender to the current chat user, with its
	 * body text and message time both taken from the current clock.
	 */
	private EMMessage createTestMessage(final String from) {
		EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		TextMessageBody body = new TextMessageBody("receive text msg "+ System.currentTimeMillis());
		msg.addBody(body);
		msg.setFrom(from);
		msg.setTo(ZooApplication.getInstance().getChatUsername());
		msg.setMsgTime(System.currentTimeMillis());
		return msg;

	}
}
