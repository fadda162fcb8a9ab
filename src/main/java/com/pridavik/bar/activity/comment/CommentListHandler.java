/*
 * Receives comment-list replies. It stores the result on CommentListActivity, redraws the list,
 * toggles the empty hint and ends the pull-to-refresh state.
 */
package com.pridavik.bar.activity.comment;

import android.content.Context;
import android.view.View;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.CommentInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class CommentListHandler extends HttpHandler {
	final CommentListActivity activity;

	CommentListHandler(CommentListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void succeed(Object data) {
		Command command = (Command) data;
		if (command != null) {
			if (command._cmdKey == CommandKeys.COMMENT_LIST) {
				// Status 1 and status -2 are both handled as usable replies.
				if (command._isSuccess == 1 || command._isSuccess == -2) {
					Object resData = command._resData;
					if (resData != null) {
						// The result is stored before showComments runs, because showComments
						// reads commentInfo.
						activity.commentInfo = (CommentInfo) resData;
						activity.showComments();
						activity.listView.setLoading(false);
					}
				}
				// Runs for every COMMENT_LIST reply, failed ones included, so the hint matches
				// whatever list is currently held.
				if (activity.comments != null && !activity.comments.isEmpty()) {
					activity.hintView.setVisibility(View.GONE);
				} else {
					activity.hintView.setVisibility(View.VISIBLE);
				}
				// Ends the refresh animation for every reply to this command.
				activity.listView.onRefreshComplete();
			}
			// Every non-null command is passed on to the base handler, whatever its key.
			super.succeed(data);
		}
	}
}
