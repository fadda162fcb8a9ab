/*
 * Handles chat SDK events for the helper. A new message becomes an in-app broadcast when an
 * activity is tracked and the app is in the foreground; otherwise it becomes a notification.
 * Offline batches are notified only when no activity is tracked. Command messages are shown as a
 * toast through a receiver registered when the first one arrives. Read and delivery acks mark the
 * message. It reads the helper's activities, appContext and eventManager fields directly.
 */
package com.pridavik.bar.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.pridavik.bar.R;
import com.pridavik.bar.chat.connection.ChatManager;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.LogUtils;

import java.util.List;

class ChatEventListener implements EMEventListener {

	private BroadcastReceiver toastReceiver;

	final BarHXSDKHelper helper;

	ChatEventListener(BarHXSDKHelper helper) {
		this.helper = helper;
		this.toastReceiver = null;
	}

	public void onEvent(EMNotifierEvent event) {
		EMMessage message = null;
		// message stays null when the event data is not a single EMMessage; for example, an
		// offline batch carries a list.
		if (event.getData() instanceof EMMessage) {
			message = (EMMessage) event.getData();
			LogUtils.i("BarHXSDKHelper", "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
		}

		switch (event.getEvent()) {
		case EventNewMessage: 
			// Both conditions are needed: with an activity tracked but the app in the background,
			// the message still goes to the notifier.
			if ((this.helper.activities.size() > 0)
					&& (CommonUtil.isAppForeground(helper.appContext))) {
				this.helper.eventManager.sendBroadcast("chat_new_message",
						(Intent) null);
			} else {
				ChatManager.getInstance().getNotifier().onNewMessage(message);
			}
			break;
		case EventOfflineMessage:
			// While any activity is tracked, offline messages produce no notification at all.
			if (this.helper.activities.size() > 0) {
				break;
			}
			LogUtils.i("BarHXSDKHelper","received offline messages");
			List<EMMessage> messages = (List<EMMessage>) event.getData();
			ChatManager.getInstance().getNotifier().onNewMessages(messages);

			break;
		case EventNewCMDMessage:
			LogUtils.i("BarHXSDKHelper", "收到透传消息");
			String action = ((CmdMessageBody) message.getBody()).action;
			LogUtils.i("BarHXSDKHelper", String.format("透传消息：action:%s,message:%s",
					new Object[] { action, message.toString() }));

			String str1 = this.helper.appContext.getString(R.string.receive_the_passthrough);

			IntentFilter cmdFilter = new IntentFilter("easemob.demo.cmd.toast");

			// Registered once per listener instance, on the first command message; later messages
			// reuse the same receiver.
			if (this.toastReceiver == null) {
				this.toastReceiver = new ToastReceiver(this);
				this.helper.appContext.registerReceiver(this.toastReceiver, cmdFilter);
			}

			Intent broadcastIntent = new Intent("easemob.demo.cmd.toast");
			// The toast text is the localized prefix followed directly by the action, with no
			// separator.
			broadcastIntent.putExtra("cmd_value", new StringBuilder(String
					.valueOf(str1)).append(action).toString());
			this.helper.appContext.sendBroadcast(broadcastIntent, null);

			break;
		case EventReadAck: 
			message.setAcked(true);

			break;
		case EventDeliveryAck:{
			message.setDelivered(true);
			
			break;
		}
		}

	}

}
