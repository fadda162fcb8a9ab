/*
 * Handles messages from the choice grid. Message 0 shows a toast naming activity.columnCount as
 * the most photos allowed. Message 1 moves pending photos into selectedPhotos and returns the
 * first one's path as extra selectedBitmap with result code 10. It then clears the list and
 * finishes.
 */
package com.pridavik.bar.activity.photo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pridavik.bar.R;

class ChoiceImageGridHandler extends Handler {
	final ChoiceImageGridActivity activity;

	ChoiceImageGridHandler(ChoiceImageGridActivity activity) {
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
		case 1:
			ChoiceImageGridActivity.selectedPhotos.addAll(ChoiceImageGridActivity.pendingPhotos);
			ChoiceImageGridActivity.pendingPhotos.clear();
			// With nothing selected the activity finishes without setting a result.
			if (ChoiceImageGridActivity.selectedPhotos != null && ChoiceImageGridActivity.selectedPhotos.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra("selectedBitmap",ChoiceImageGridActivity.selectedPhotos.get(0).imagePath);
				activity.setResult(10, intent);
				ChoiceImageGridActivity.selectedPhotos.clear();
			}
			activity.finish();
			break;
		}
	}
}
