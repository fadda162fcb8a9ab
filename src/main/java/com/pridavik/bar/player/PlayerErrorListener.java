/*
 * Logs MediaPlayer errors with their what and extra codes. Returning false marks the error as
 * unhandled, so MediaPlayer then calls its OnCompletionListener if one is set.
 */
package com.pridavik.bar.player;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	final BufferedPlayer player;

	PlayerErrorListener(BufferedPlayer player) {
		this.player = player;
	}

	public boolean onError(MediaPlayer mediaPlayer, int i, int j) {
		Log.e(getClass().getName(), "Error in MediaPlayer: (" + i + ") with extra ("
				+ j + ")");
		return false;
	}
}
