/*
 * Transfers the buffer to the media player first and only then deletes the buffered file, so the
 * file still exists during the transfer.
 */
package com.pridavik.bar.player;

class CleanupTask implements Runnable {
	final BufferedPlayer player;

	CleanupTask(BufferedPlayer player) {
		this.player = player;
	}

	public void run() {
		player.transferBufferToMediaPlayer();
		player.bufferedFile.delete();
	}
}
