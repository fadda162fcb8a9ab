package com.pridavik.bar.command;

/**
 * 活动买单方式的文字
 */
public class ErrorMessages {
	private static final String[] TICKET_OPTIONS = { "AA制", "我请客", "你请客" };

	public static String[] getTicketOptions() {
		return TICKET_OPTIONS.clone();
	}

	// 超出范围时返回空串
	public static String getTicketOption(int index) {
		if (index < 0 || index >= TICKET_OPTIONS.length) {
			return "";
		}
		return TICKET_OPTIONS[index];
	}
}
