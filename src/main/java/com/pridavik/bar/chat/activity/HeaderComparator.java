package com.pridavik.bar.chat.activity;

import com.pridavik.bar.entity.chat.User;

import java.util.Comparator;

/**
 * Orders contacts by header letter, "#" last, then by chat name.
 */
class HeaderComparator implements Comparator<User> {

	@Override
	public int compare(User lhs, User rhs) {
		String left = lhs.getHeader() == null ? "#" : lhs.getHeader();
		String right = rhs.getHeader() == null ? "#" : rhs.getHeader();
		if (!left.equals(right)) {
			return "#".equals(left) ? 1 : "#".equals(right) ? -1 : left.compareTo(right);
		}
		return lhs.getUsername().compareTo(rhs.getUsername());
	}
}
