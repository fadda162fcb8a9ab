package com.pridavik.bar.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息；context为空时不提示
 */
public class ToastUtils {

	public static void showToast(Context context, CharSequence msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	private static void show(Context context, CharSequence msg, int duration) {
		if (context != null) {
			Toast.makeText(context, msg, duration).show();
		}
	}

	public static void showToastWithGravity(Context context, CharSequence msg, int gravity) {
		if (context != null) {
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(gravity, 0, 0);
			toast.show();
		}
	}

	public static void show(Context context, CharSequence msg) {
		showToast(context, msg);
	}

	public static void showShort(Context context, CharSequence msg) {
		showToast(context, msg);
	}

	public static void showMessage(Context context, CharSequence msg) {
		showToast(context, msg);
	}

	public static void showTip(Context context, CharSequence msg) {
		showToast(context, msg);
	}

	public static void showNotice(Context context, CharSequence msg) {
		showToast(context, msg);
	}

	public static void showError(Context context, CharSequence msg) {
		showToast(context, msg);
	}

	public static void showErrorToast(Context context, CharSequence msg) {
		showToast(context, msg);
	}

	public static void showLong(Context context, CharSequence msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	public static void showLongToast(Context context, CharSequence msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}
}
