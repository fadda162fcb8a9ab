/*
 * A Handler bound to the Looper of the thread that creates it. Messages only reach the default
 * handleMessage, so they trigger no player action.
 */
package com.pridavik.bar.player;

import android.os.Handler;
import android.os.Message;

class PlayerHandler2 extends Handler {
	final BufferedPlayer player;

	PlayerHandler2(BufferedPlayer player) {
		this.player = player;
	}

	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
	}
}
