package com.pridavik.bar.player;

import android.os.Handler;
import android.os.Message;

class PlayerHandler2 extends Handler {
	final BufferedPlayer player;

	PlayerHandler2(BufferedPlayer paramBufferedPlayer) {
		this.player = paramBufferedPlayer;
	}

	/**
	 * Nothing is handled here; every message goes to the base Handler.
	 */
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
	}
}
