package com.pridavik.bar.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * StringUtils2.limitInputLength的输入监听：超出时截断，达到上限时tipText显示提示
 */
class InputLengthWatcher implements TextWatcher {
	private final TextView tipText;
	private final int maxLength;
	private final String message;

	InputLengthWatcher(TextView tipText, int maxLength, String message) {
		this.tipText = tipText;
		this.maxLength = maxLength;
		this.message = message;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLength) {
			s.delete(maxLength, s.length());
		}
		if (s.length() >= maxLength && tipText != null) {
			tipText.setText(message);
		}
	}
}
