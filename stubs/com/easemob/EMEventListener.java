/*
 * Stand-in for the chat SDK (com.easemob) and its service: hears the chat events of the logged-in
 * account.
 */
package com.easemob;

public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
