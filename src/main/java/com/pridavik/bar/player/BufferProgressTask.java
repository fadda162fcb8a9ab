/*
 * Sets the progress bar's secondary progress to the downloaded percentage; for example, 30 of 120
 * gives 0.25, and so 25.
 */
package com.pridavik.bar.player;

class BufferProgressTask implements Runnable {
	final BufferedPlayer player;

	BufferProgressTask(BufferedPlayer player) {
		this.player = player;
	}

	public void run() {
		// With a mediaLength of 0 the float division gives Infinity or NaN, which the int cast
		// turns into Integer.MAX_VALUE or 0.
		float f = (float) player.downloadedLength / player.mediaLength;
		player.progressBar.setSecondaryProgress((int) (100.0F * f));
	}

}
