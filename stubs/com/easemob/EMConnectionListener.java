/*
 * Stand-in for the chat SDK (com.easemob) and its service: hears the client connect to the chat
 * service (on login).
 */
package com.easemob;

public interface EMConnectionListener {

	void onConnected();

	void onDisconnected(int error);
}
