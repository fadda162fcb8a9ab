/*
 * Lists the users who signed up for an event, one row per CollectUser, showing the wrapped
 * member's nickname, motto and avatar. setUsers stores the list and requests a redraw. getView
 * inflates a row only when none is recycled and keeps its three bound views in a holder stored as
 * the row's tag.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.CollectUser;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EventsSignedAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Empty until setUsers; a null list passed later gives zero rows.
	 */
	private List<CollectUser> users = new ArrayList<CollectUser>();

	public EventsSignedAdapter(Context context) {
		this.context = context;
	}

	public void setUsers(List<CollectUser> users) {
		this.users = users;
		this.notifyDataSetChanged();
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
		EventsSignedViewHolder eventsSignedViewHolder = null;
		// New rows are inflated without a parent and their views looked up once; recycled rows
		// return their holder through getTag.
		if (convertView == null) {
			eventsSignedViewHolder = new EventsSignedViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_event_signed_item, null);
			eventsSignedViewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_event_signed_item_name_tv);
			eventsSignedViewHolder.coverImage = (ImageView) convertView.findViewById(R.id.adapter_event_signed_item_cover_iv);
			eventsSignedViewHolder.infoText = (TextView) convertView.findViewById(R.id.adapter_event_signed_item_info_tv);
			convertView.setTag(eventsSignedViewHolder);
		} else {
			eventsSignedViewHolder = (EventsSignedViewHolder) convertView.getTag();
		}

		CollectUser collectUser = users.get(position);

		// A null entry leaves the row as it was.
		if (collectUser != null) {
			// All shown data comes from the nested member; without one, the row keeps the previous
			// user's name, motto and avatar.
			if (collectUser.getMember() != null) {
				User user = collectUser.getMember();
				eventsSignedViewHolder.nameText.setText(StringUtils.trimNullToEmpty(user.getNickName()));
				eventsSignedViewHolder.infoText.setText(StringUtils.trimNullToEmpty(user.getMaxim()));
				// The avatar URL comes from the head URL through buildImageUrl with argument 2 and
				// loads asynchronously.
				AsynImageLoader.getInsatnce(context).showImageAsyn(eventsSignedViewHolder.coverImage, CommonUtil.buildImageUrl(StringUtils.trimNullToEmpty(user.getHeadUrl()), 2));
			}
		}
		return convertView;
	}

	/**
	 * Holder stored as the row's tag.
	 */
	class EventsSignedViewHolder {
		private TextView nameText;
		private ImageView coverImage;
		private RatingBar scoreBar;
		private TextView infoText;
	}
}
