/*
 * Receives the reply to a comment submit and, once it is confirmed, closes CommentActivity with a
 * result.
 */
package com.pridavik.bar.activity.comment;

import android.content.Context;
import android.content.Intent;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.utils.photo.SelectedPhotos;

class CommentSubmitHandler extends HttpHandler {
	final CommentActivity activity;

	CommentSubmitHandler(CommentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void succeed(Object data) {
		Command command = (Command) data;
		if (command != null) {
			if (command._cmdKey == CommandKeys.COMMENT) {
				// Status 1 and status -2 are both handled, as in the list handler.
				if (command._isSuccess == 1 || command._isSuccess == -2) {
					Object resData = command._resData;
					// Success also needs the entity's errorCode to be exactly "0" after trimming.
					// A null errorCode becomes empty and fails this check.
					if (resData != null && StringUtils.trimNullToEmpty(((BaseEntity) resData).getErrorCode()).equals("0")) {
						// Clears the shared photo list so the submitted photos do not show up in
						// the next comment.
						SelectedPhotos.items.clear();
						ToastUtils.show(activity.activity, activity.activity.getString(R.string.comment_success));
						Intent intent = new Intent();
						intent.putExtra("commentFlag", true);
						// Returns result code 1001 with commentFlag set to true, then finishes.
						// The caller can use this to tell that a comment was posted.
						activity.setResult(1001, intent);
						activity.finish();
					}
				}
			}
			// Passed on to the base handler for every non-null command, whether or not the submit
			// succeeded.
			super.succeed(data);
		}
	}
}
