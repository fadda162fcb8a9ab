/*
 * Chooses the next playback step from the shared BufferedPlayer state. Before a media player
 * exists, it starts one once at least 120 has been downloaded. During playback, it moves buffered
 * data into the player once 1000 ms or less remain.
 */
package com.pridavik.bar.player;

import android.util.Log;

class BufferCheckTask2 implements Runnable {

	final BufferedPlayer player;

	BufferCheckTask2(BufferedPlayer player) {
		this.player = player;

	}

	public void run() {
		if (player.mediaPlayer == null) {
			// Below 120 nothing happens. A startup exception is logged and swallowed.
			if (player.downloadedLength >= 120)
				try {
					player.startMediaPlayer();
				} catch (Exception e) {
					Log.e(getClass().getName(), "Error copying buffered conent.",
							e);
				}
		} else if (player.mediaPlayer.getDuration() - player.mediaPlayer.getCurrentPosition() <= 1000) {
			player.transferBufferToMediaPlayer();
		}
	}
}
