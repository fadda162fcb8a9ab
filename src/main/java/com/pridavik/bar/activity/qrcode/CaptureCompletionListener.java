/*
 * Rewinds the beep player to its start whenever playback completes, so the next start plays the
 * whole sound.
 */
package com.pridavik.bar.activity.qrcode;

import android.media.MediaPlayer;

class CaptureCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	CaptureCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
