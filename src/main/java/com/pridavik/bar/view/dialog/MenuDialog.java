/*
 * Dialog showing two tappable text items from dialog_menu, placed at the top-right of the window
 * and pushed down by nav_bottom_height. The constructor builds everything through initView, and
 * callers then attach click handlers with setOneButton and setTwoButton. The screen size is cached
 * in the static fields of CommandKeys, which other dialogs also read.
 */
package com.pridavik.bar.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;

public class MenuDialog extends Dialog {
	private Context context;
	private TextView oneTV;
	private TextView twoTV;

	public MenuDialog(Context contex) {
		super(contex, R.style.dialog_style);
		this.context = contex;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View main = inflater.inflate(R.layout.dialog_menu, null);
		oneTV = (TextView) main.findViewById(R.id.dialog_tools_press_tv);
		twoTV = (TextView) main.findViewById(R.id.dialog_tools_weight_tv);

		try {
			Window window = getWindow();
			window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			params.y = context.getResources().getDimensionPixelOffset(R.dimen.nav_bottom_height);
			this.onWindowAttributesChanged(params);
			// Scales from 0 to full size around the view centre over 1000 ms; both items share one
			// animation object, so they grow together.
			ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(1000);
			oneTV.startAnimation(scaleAnimation);
			twoTV.startAnimation(scaleAnimation);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The screen is measured only when no width is cached yet, and then the context must be an
		// Activity for the cast to succeed.
		if (CommandKeys.screenWidth <= 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			CommandKeys.screenWidth = dm.widthPixels;
			CommandKeys.screenHeight = dm.heightPixels;
		}
		// The menu content spans the full cached screen width.
		int defaultContentWidth = CommandKeys.screenWidth;

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(defaultContentWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

		// A non-positive width is forced to 0.
		if (contentParams.width <= 0) {
			contentParams.width = 0;
		}
		addContentView(main, contentParams);
	}

	public void setOneButton(android.view.View.OnClickListener listener) {
		oneTV.setOnClickListener(listener);
	}

	public void setTwoButton(android.view.View.OnClickListener listener) {
		twoTV.setOnClickListener(listener);
	}
}
