/*
 * Stand-in for the chat SDK (com.easemob) and its service: one chat event. The data is the
 * message (EventNewMessage, EventNewCMDMessage, EventDeliveryAck, EventReadAck) or the list of
 * messages (EventOfflineMessage).
 */
package com.easemob;

public class EMNotifierEvent {

	public enum Event {
		EventNewMessage, EventNewCMDMessage, EventOfflineMessage, EventDeliveryAck, EventReadAck
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
