package com.pridavik.bar.chat.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 前台 Activity 查询
 */
public class ActivityTracker {

	/**
	 * The class name of the activity on top of this app's task, or "" when there is none.
	 */
	@SuppressWarnings("deprecation")
	public static String getTopActivityName(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return "";
		}
		return tasks.get(0).topActivity.getClassName();
	}
}
