/*
 * Handles messages from the multi-choice grid. Only message 0 is acted on: it shows a toast naming
 * activity.columnCount as the most photos allowed, and other codes are ignored.
 */
package com.pridavik.bar.activity.photo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pridavik.bar.R;

class ImageGridHandler extends Handler {
	final ImageGridActivity activity;

	ImageGridHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(
					activity,
					activity.activity
							.getString(R.string.photo_max_choice_head)
							+ activity.columnCount
							+ activity.activity
									.getString(R.string.photo_max_choice_end),
					400).show();
			break;
		}
	}
}
