/*
 * Closes the photo preview activity when tapped, leaving the selection unchanged.
 */
package com.pridavik.bar.activity.photo;

import android.view.View;

class PhotoBackClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoBackClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
