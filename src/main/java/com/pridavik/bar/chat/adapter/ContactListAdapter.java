package com.pridavik.bar.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.chat.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表: the nick (or chat name) of each contact, with its header letter over the first of
 * each letter. The filter keeps the contacts whose nick or chat name begins with the text.
 */
public class ContactListAdapter extends ArrayAdapter<User> implements SectionIndexer {

	private final int resource;
	private final List<User> users;
	private List<String> sections;
	private List<Integer> sectionPositions;
	private Filter filter;

	public ContactListAdapter(Context context, int resource, List<User> users) {
		super(context, resource, users);
		this.resource = resource;
		this.users = users;
	}

	public User getUser(int position) {
		return getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		User user = getItem(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.adapter_friends_item_name);
		TextView headerView = (TextView) convertView.findViewById(R.id.adapter_friends_item_indicator);
		nameView.setText(user.getNick() != null && user.getNick().length() > 0 ? user.getNick() : user.getUsername());
		String header = user.getHeader();
		if (header != null && header.length() > 0
				&& (position == 0 || !header.equals(getItem(position - 1).getHeader()))) {
			headerView.setVisibility(View.VISIBLE);
			headerView.setText(header);
		} else {
			headerView.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public Object[] getSections() {
		sections = new ArrayList<String>();
		sectionPositions = new ArrayList<Integer>();
		for (int i = 0; i < getCount(); i++) {
			String header = getItem(i).getHeader();
			if (header != null && header.length() > 0 && !sections.contains(header)) {
				sections.add(header);
				sectionPositions.add(i);
			}
		}
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		if (sectionPositions == null) {
			getSections();
		}
		return section < sectionPositions.size() ? sectionPositions.get(section) : 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		if (sectionPositions == null) {
			getSections();
		}
		int section = 0;
		for (int i = 0; i < sectionPositions.size(); i++) {
			if (sectionPositions.get(i) <= position) {
				section = i;
			}
		}
		return section;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ContactFilter(this, new ArrayList<User>(users));
		}
		return filter;
	}

	void show(List<User> filtered) {
		users.clear();
		users.addAll(filtered);
		notifyDataSetChanged();
	}
}
