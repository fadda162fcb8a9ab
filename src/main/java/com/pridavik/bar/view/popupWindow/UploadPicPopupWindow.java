/*
 * Bottom popup offering camera and photo buttons plus cancel. The two picture buttons get the
 * caller's listener through setClickListener, which has to tell them apart by view id. Clicks on
 * cancel, or on the parent layout outside the buttons, close the window.
 */
package com.pridavik.bar.view.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.pridavik.bar.R;

public class UploadPicPopupWindow extends PopupWindow {
	private Context context;
	private Button camera;
	private Button Photo;
	private Button cancel;
	private View view;
	private LinearLayout ll_popup;

	public UploadPicPopupWindow(Context context) {
		super(context);
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.popup_upload_pic, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.popup_upload_pic_ll);
		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.parent);
		camera = (Button) view.findViewById(R.id.popup_upload_pic_camera);
		Photo = (Button) view
				.findViewById(R.id.popup_upload_pic_Photo);
		cancel = (Button) view.findViewById(R.id.popup_upload_pic_cancel);
		// A click on the parent layout that no child takes closes the window.
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setAnimationStyle(R.style.PopupAnimation);
	}

	/**
	 * Shown flush with the bottom of rootView's window, and only when not already showing.
	 */
	public void show(View rootView) {
		if (!isShowing()) {
			showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Until this is called the camera and photo buttons do nothing; cancel is not affected.
	 */
	public void setClickListener(OnClickListener itemsOnClick) {
		camera.setOnClickListener(itemsOnClick);
		Photo.setOnClickListener(itemsOnClick);
	}
}
