/*
 * Full-screen popup with a delete action and a cancel button. Delete runs the caller's listener,
 * cancel dismisses the popup through MoreDismissListener, and touches on the root view go to
 * MoreTouchListener. A translucent black backdrop covers the parent.
 */
package com.pridavik.bar.view.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridavik.bar.R;

public class MorePopWindow extends PopupWindow {

	private TextView deleteTv;
	private Button btn_cancel;
	View mMenuView;

	public MorePopWindow(Context context,View.OnClickListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_more, null);
		btn_cancel = (Button) mMenuView.findViewById(R.id.popup_more_cancel_btn);
		deleteTv = (TextView) mMenuView.findViewById(R.id.popup_more_delete_tv);
		btn_cancel.setOnClickListener(new MoreDismissListener(this));
		// The popup does not dismiss itself on delete, so the caller's listener has to close it if
		// needed.
		deleteTv.setOnClickListener(listener);
		setContentView(mMenuView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		mMenuView.setOnTouchListener(new MoreTouchListener(this));

	}

}
