/*
 * Shows a list of users as rows with a display name, an avatar fetched in the background, and an
 * indicator button. setUsers swaps the list and notifies observers. getView binds each user,
 * stores the user object on the button and attaches a click listener built around this adapter, so
 * the click handler can tell which user's button was pressed. Row views are reused through a
 * holder saved in each view's tag.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.listener.SelectionListener;
import com.pridavik.bar.utils.ImageUrlUtils;
import com.pridavik.bar.utils.StringUtil;
import com.pridavik.bar.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友adapter
 * 
 * 
 */
public class FriendsAdapter extends BaseAdapter {

	private Context context;

	private List<User> users = new ArrayList<User>();

	/**
	 * Package-private selection callback set through setListener; getView does not read it.
	 */
	SelectionListener listener;

	public FriendsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, then asks the view to redraw.
	 */
	public void setUsers(List<User> users) {
		this.users = users;
		notifyDataSetChanged();
	}
	
	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return users != null ? users.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsViewHolder holder = null;
		if (null == convertView) {
			holder = this.new FriendsViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_friends_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.adapter_friends_item_name);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.adapter_friends_item_avatar);
			holder.indicatorView = (Button) convertView
					.findViewById(R.id.adapter_friends_item_indicator);
			convertView.setTag(holder);
		} else {
			holder = (FriendsViewHolder) convertView.getTag();
		}

		User user = users.get(position);
		if (null != user) {
			// The nickname wins when present; an empty nickname falls back to the username, so a
			// user with no nickname and username "guest01" is shown as "guest01".
			if (StringUtil.isEmpty(user.getNickName())) {
				holder.nameView.setText(ValueUtils.toStr(user.getUsername()));
			} else {
				holder.nameView.setText(ValueUtils.toStr(user.getNickName()));
			}
			
			// The user travels on the button's tag, and a fresh listener is attached on every
			// bind, so a recycled button always points at the user of its current row.
			holder.indicatorView.setTag(user);
			holder.indicatorView.setOnClickListener(new FriendsAddContactClickListener(this));

			// 加载
			AsynImageLoader.getInsatnce(context).showImageAsyn(
					holder.avatarView, ImageUrlUtils.getSizedUrl(ValueUtils.toStr(user.getHeadUrl()),2));
		}

		return convertView;
	}

	class FriendsViewHolder {
		private TextView nameView;
		private ImageView avatarView;
		private Button indicatorView;
	}

}
