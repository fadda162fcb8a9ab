package com.pridavik.bar.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 搜索框：一个输入框加右侧清除按钮。按键监听和文字监听都加在输入框上。
 */
public class SearchView extends LinearLayout {

	private final EditText editText;
	private final ImageView clearBtn;

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		editText = new EditText(context);
		editText.setSingleLine(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editText.setBackgroundColor(Color.TRANSPARENT);
		addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		clearBtn = new ImageView(context);
		clearBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		clearBtn.setVisibility(View.INVISIBLE);
		addView(clearBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/** 输入框的文字 */
	public String getText() {
		return editText.getText().toString();
	}

	public Editable getEditable() {
		return editText.getText();
	}

	public View getClearBtn() {
		return clearBtn;
	}

	public void addTextChangedListener(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}

	public void setOnClearClickListener(OnClickListener listener) {
		clearBtn.setOnClickListener(listener);
	}

	@Override
	public void setOnKeyListener(OnKeyListener listener) {
		editText.setOnKeyListener(listener);
	}
}
