package com.pridavik.bar.chat.adapter;

import android.widget.Filter;

import com.pridavik.bar.entity.chat.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the contacts as they were when the search began: those whose nick or chat name begins
 * with the text, or all of them for no text.
 */
class ContactFilter extends Filter {

	final ContactListAdapter adapter;
	private final List<User> all;

	ContactFilter(ContactListAdapter adapter, List<User> all) {
		this.adapter = adapter;
		this.all = all;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		List<User> found = new ArrayList<User>();
		String text = prefix == null ? "" : prefix.toString().toLowerCase();
		for (User user : all) {
			String nick = user.getNick() == null ? "" : user.getNick().toLowerCase();
			String username = user.getUsername() == null ? "" : user.getUsername().toLowerCase();
			if (text.length() == 0 || nick.startsWith(text) || username.startsWith(text)) {
				found.add(user);
			}
		}
		FilterResults results = new FilterResults();
		results.values = found;
		results.count = found.size();
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.show((List<User>) results.values);
	}
}
