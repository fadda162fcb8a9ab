package com.pridavik.bar.chat.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * 新消息通知: shows the newest message that arrived while the app is in the background as one
 * notification; refresh takes it away when a screen comes back.
 */
public abstract class HXMessageManager {

	/**
	 * What the notification shows of a message and what tapping it opens.
	 */
	public interface MessageListener {

		String getDisplayedText(EMMessage message);

		Intent getLaunchIntent(EMMessage message);
	}

	private static final int NOTIFY_ID = 341;
	private static final String CHANNEL_ID = "chat_message";

	protected Context appContext;
	private MessageListener messageListener;
	private int newMessageCount;

	public void init(Context context, MessageListener listener) {
		appContext = context;
		messageListener = listener;
	}

	/** The notification's small icon. */
	protected abstract int getSmallIcon();

	/** The notification's title. */
	protected abstract String getTitle();

	public synchronized void onNewMessage(EMMessage message) {
		newMessageCount++;
		notify(message);
	}

	public synchronized void onNewMessages(List<EMMessage> messages) {
		if (messages == null || messages.isEmpty()) {
			return;
		}
		newMessageCount += messages.size();
		notify(messages.get(messages.size() - 1));
	}

	private void notify(EMMessage message) {
		NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getTitle(), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(appContext, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(appContext);
		}
		String text = messageListener.getDisplayedText(message);
		PendingIntent intent = PendingIntent.getActivity(appContext, NOTIFY_ID, messageListener.getLaunchIntent(message),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(getSmallIcon()).setContentTitle(getTitle()).setContentText(text).setTicker(text)
				.setNumber(newMessageCount).setAutoCancel(true).setContentIntent(intent);
		manager.notify(NOTIFY_ID, builder.build());
	}

	/** Takes the notification away and starts the count again. */
	public synchronized void refresh() {
		newMessageCount = 0;
		if (appContext != null) {
			((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
		}
	}
}
