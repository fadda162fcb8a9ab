/*
 * Opens ShowPhotoActivity for a tapped comment photo. It passes the adapter's whole image list as
 * "images" and the tapped index, read from the view's Integer tag, as "position".
 */
package com.pridavik.bar.adapter;

import android.content.Intent;
import android.view.View;

import com.pridavik.bar.activity.photo.ShowPhotoActivity;

import java.io.Serializable;

class CommentPhotoClickListener implements android.view.View.OnClickListener{
	
	final CommentPhotoGridAdapter adapter;
	
	CommentPhotoClickListener(CommentPhotoGridAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = (int) v.getTag();
		Intent intent = new Intent();
		// The list is passed as a Serializable extra, so its runtime type must implement
		// Serializable or the cast fails.
		intent.putExtra("images", (Serializable) adapter.images);
		intent.putExtra("position", position);
		intent.setClass(adapter.context, ShowPhotoActivity.class);
		adapter.context.startActivity(intent);
	}

}
