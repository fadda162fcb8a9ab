package com.pridavik.bar.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义对话框：标题、内容，以及确定/取消两个按钮或居中的一个按钮。
 * 按钮点击只交给调用方的监听，是否关闭对话框由监听决定。
 */
public class DefineDialog extends Dialog {

	/** 按钮点击回调，带上对话框本身 */
	public interface OnButtonClickListener {
		void onClick(DefineDialog dialog, View view);
	}

	private final TextView titleView;
	private final TextView messageView;
	private final TextView positiveButton;
	private final TextView negativeButton;
	private final TextView middleButton;

	public DefineDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.setPadding(padding, padding, padding, padding);

		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setVisibility(View.GONE);
		content.addView(titleView);

		messageView = new TextView(context);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setTextSize(15);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, padding, 0, padding);
		content.addView(messageView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		negativeButton = createButton(context, buttons);
		middleButton = createButton(context, buttons);
		positiveButton = createButton(context, buttons);
		content.addView(buttons);

		setContentView(content);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private TextView createButton(Context context, LinearLayout parent) {
		TextView button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(16);
		button.setTextColor(Color.rgb(0x1e, 0x88, 0xe5));
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		button.setPadding(0, padding, 0, padding);
		button.setVisibility(View.GONE);
		parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/** 标题为空时不显示标题行 */
	public void setTopTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setButton(positiveButton, text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		setButton(negativeButton, text, listener);
	}

	public void setMiddleButton(String text, View.OnClickListener listener) {
		setButton(middleButton, text, listener);
	}

	private void setButton(TextView button, String text, View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
