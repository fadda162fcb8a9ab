/*
 * Full-screen popup with two choice rows and a cancel button. Both rows call the listener passed
 * to the constructor, which has to close the window itself if that is wanted. Cancel, or a touch
 * released above pop_layout, dismisses it.
 */
package com.pridavik.bar.view.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.pridavik.bar.R;

public class SexSelectPopWindow extends PopupWindow {

	private Button btn_cancel;
	private RelativeLayout sexBoy;
	private RelativeLayout sexGirl;
	/**
	 * Package-visible root of the inflated layout; the touch listener measures against it.
	 */
	View mMenuView;

	public SexSelectPopWindow(Context context, OnClickListener itemsOnClick) {
		super(context);
		// 引入窗口配置文件
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_sex_select_layout, null);
		// 设置按钮监听
		btn_cancel = (Button) mMenuView.findViewById(R.id.sex_select_pop_cancel_btn);
		sexBoy = (RelativeLayout) mMenuView.findViewById(R.id.sex_select_pop_boy);
		sexGirl = (RelativeLayout) mMenuView.findViewById(R.id.sex_select_pop_girl);

		// 取消按钮
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		sexBoy.setOnClickListener(itemsOnClick);
		// Choice clicks do not dismiss the window here.
		sexGirl.setOnClickListener(itemsOnClick);

		// 设置SexSelectPopWindow的View
		this.setContentView(mMenuView);
		// 设置SexSelectPopWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SexSelectPopWindow弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置SexSelectPopWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SexSelectPopWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SexSelectPopWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			// Because the window has full height, the dimmed area is part of mMenuView. This
			// listener therefore closes the window when a touch is released above pop_layout, e.g.
			// at y 120 with pop_layout's top at 400.
			public boolean onTouch(View v, MotionEvent event) {

				// Top of the choice panel, read again on each event.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returns true, consuming every touch on the menu view.
				return true;
			}
		});

	}

}
