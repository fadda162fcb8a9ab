/*
 * Wraps Android broadcast registration so callers subscribe a callback per action string and later
 * unregister by that same string. Each registration builds a CallbackReceiver that forwards
 * received intents to the callback, registers it on the stored context, and records it in a map
 * keyed by action. getInstance keeps the context from its first call for every later call. Sending
 * puts the action on the intent before broadcasting.
 */
package com.pridavik.bar.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventManager {
	
	/**
	 * Holds one receiver per action; registering an action twice overwrites the map entry, so only
	 * the later receiver can be unregistered by name.
	 */
	private Context context;private static EventManager instance;private HashMap<String, BroadcastReceiver> receivers = new HashMap<String, BroadcastReceiver>();
	public EventManager(Context context) {
		this.context = context;
	}

	public static EventManager getInstance(Context context) {
		if (instance == null)
			instance = new EventManager(context);
		return instance;
	}

	public void registerListener(String action, final EventCallback eventCallback) {
		BroadcastReceiver receiver = new CallbackReceiver(eventCallback);
		IntentFilter filter = new IntentFilter(action);
		context.registerReceiver(receiver, filter);
		receivers.put(action, receiver);
	}

	/**
	 * The action is used only as the map key here; what gets delivered is decided by the given
	 * filter.
	 */
	public void registerListenerWithFilter(String action, final EventCallback eventCallback, IntentFilter filter) {
		BroadcastReceiver receiver = new CallbackReceiver(eventCallback);
		context.registerReceiver(receiver, filter);
		receivers.put(action, receiver);
	}

	public void unregisterListener(String action) {
		BroadcastReceiver receiver = receivers.get(action);
		if (receiver != null)
			context.unregisterReceiver(receiver);
		// The remove runs even when no receiver was found, so an unknown action changes nothing.
		receivers.remove(action);
	}

	public void unregisterAll() {
		Iterator iter = receivers.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			BroadcastReceiver receiver = (BroadcastReceiver) entry.getValue();
			if (receiver != null)
				context.unregisterReceiver(receiver);
		}
		receivers.clear();
	}

	public void sendBroadcast(String action, Intent intent) {
		// A null intent is replaced by an empty one so the action can always be set.
		intent = intent == null ? new Intent() : intent;
		intent.setAction(action);
		context.sendBroadcast(intent);
	}

	public void abortBroadcast(String action) {
		BroadcastReceiver receiver = receivers.get(action);
		if (receiver != null)
			receiver.abortBroadcast();
	}

	private static class CallbackReceiver extends BroadcastReceiver {
		private EventCallback callback;

		public CallbackReceiver(EventCallback eventCallback) {
			callback = eventCallback;
		}

		/**
		 * A receiver built with a null callback ignores every delivery.
		 */
		public void onReceive(Context context, Intent intent) {
			if (callback != null) {
				callback.onEvent(intent);
			}
		}
	}

	public interface EventCallback {
		public void onEvent(Intent intent);
	}
}
