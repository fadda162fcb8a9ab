/*
 * Wraps one app-wide progress Dialog, kept in a static field and built from the dialog_progress
 * layout with a spinner and an optional message. Callers get it through getInstance and then call
 * show, setMessage and dismiss on it. dismiss drops both the Dialog and the static instance, so
 * the next getInstance builds a fresh one.
 */
package com.pridavik.bar.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.utils.LogUtils;

/**
 * Single shared progress dialog; the instance is rebuilt when getInstance is given a different
 * non-null context, and dismiss clears it.
 */
public class CircleProgressDialog {
	private static CircleProgressDialog circleProgressDialog;
	private Dialog dialog;
	private ProgressBar mProgress;
	private TextView mMessageView;
	private Context context;
	private boolean mShowing = false;

	private CircleProgressDialog(Context context) {
		this.context = context;
		try {
			// With a null context no Dialog is created, and every method then falls back on its
			// null checks and on mShowing.
			if (context != null) {
				dialog = new Dialog(context, R.style.dialog_style);
				dialog.setContentView(R.layout.dialog_progress);
				dialog.setCanceledOnTouchOutside(false);
				mProgress = (ProgressBar) dialog.findViewById(R.id.progress_progressbar);
				mMessageView = (TextView) dialog.findViewById(R.id.progress_message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得一个实例化的CicrleProgressDialog对象
	 * @param context 上下文
	 * @return CicrleProgressDialog对象
	 */
	public static CircleProgressDialog getInstance(Context context) {
		// A null context reuses the current instance if there is one. A non-null context that
		// differs by identity replaces the instance, and the old Dialog is no longer referenced
		// here.
		if (circleProgressDialog == null
				|| (context != null && circleProgressDialog.context != context)) {
			circleProgressDialog = new CircleProgressDialog(context);
		}
		return circleProgressDialog;
	}

	/**
	 * 当前是否显示
	 * @return true显示状态，否则不是显示状态
	 */
	public boolean isShowing() {
		if (dialog != null) {
			try {
				return dialog.isShowing();
			} catch (WindowManager.BadTokenException e) {
				LogUtils.e("CircleProgressDialog:BadTokenException", e.getMessage());
			} catch (Exception e) {
				LogUtils.e("CircleProgressDialog", e.getMessage());
			}
			// When querying the Dialog throws, it is reported as showing.
			return true;
		} else {
			return mShowing;
		}
	}

	/**
	 * 显示CircleProgressDialog
	 */
	public void show() {
		try {
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
				// mShowing records the result so that isShowing still has an answer once dialog is
				// null.
				mShowing = dialog.isShowing();
			}
		} catch (WindowManager.BadTokenException e) {
			LogUtils.e("CircleProgressDialog:BadTokenException", e.getMessage());
		} catch (Exception e) {
			LogUtils.e("CircleProgressDialog", e.getMessage());
		}
	}

	public void dismiss() {
		if (dialog != null) {
			this.dialog.dismiss();
			// This is read before dialog is cleared, so mShowing keeps the state after dismissal.
			mShowing = dialog.isShowing();
			dialog = null;
			circleProgressDialog = null;
		}
	}

	public void setMessage(String message) {
		if (mMessageView != null) {
			// The message view is made visible when a message is first set.
			mMessageView.setVisibility(View.VISIBLE);
			mMessageView.setText(message);
		}
	}
}
