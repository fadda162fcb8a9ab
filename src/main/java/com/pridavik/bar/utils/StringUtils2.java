package com.pridavik.bar.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 字符串判断
 */
public class StringUtils2 {

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	// 空或只有空白
	public static boolean isBlank(CharSequence str) {
		return str == null || str.toString().trim().length() == 0;
	}

	public static boolean hasText(CharSequence str) {
		return !isBlank(str);
	}

	// 有值：非空且不是"null"
	public static boolean hasValue(String str) {
		return hasText(str) && !"null".equals(str.trim());
	}

	// 密码6到16位
	public static boolean isValidPassword(String password) {
		return password != null && password.length() >= 6 && password.length() <= 16;
	}

	public static boolean isValidPhone(String phone) {
		return StringUtils.isPhoneNumber(phone);
	}

	/**
	 * 输入超出maxLength时截断，达到上限时tipText显示message
	 */
	public static void limitInputLength(Context context, EditText editText,
			TextView tipText, int maxLength, String message) {
		editText.addTextChangedListener(new InputLengthWatcher(tipText, maxLength, message));
	}
}
