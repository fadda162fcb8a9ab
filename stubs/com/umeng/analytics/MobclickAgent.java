package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for UMeng analytics' MobclickAgent (com.umeng.analytics), an analytics service that
 * can't be had here. Calls are accepted and nothing is sent; in debug mode each is logged.
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void updateOnlineConfig(Context context) {
		log("updateOnlineConfig", context);
	}

	public static void openActivityDurationTrack(boolean track) {
		log("openActivityDurationTrack " + track, null);
	}

	public static void onResume(Context context) {
		log("onResume", context);
	}

	public static void onPause(Context context) {
		log("onPause", context);
	}

	private static void log(String call, Context context) {
		if (debugMode) {
			Log.d(TAG, call + (context == null ? "" : " " + context.getClass().getSimpleName()));
		}
	}
}
