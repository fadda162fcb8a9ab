/*
 * Lists Events entities, one row per event, binding each event's name, date, signup limit and info
 * text. setEvents stores the list and requests a redraw. getView inflates the row layout only for
 * new rows and caches its views in a holder stored as the row's tag. Only four of the cached views
 * receive data in getView; the rest keep what the layout defines.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Events;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EventsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Empty until setEvents, so the list starts with zero rows.
	 */
	private List<Events> events = new ArrayList<Events>();

	public EventsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the list reference and requests a redraw; passing null leads getCount to report no
	 * rows.
	 */
	public void setEvents(List<Events> events) {
		this.events = events;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return events != null ? events.size() : 0;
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
		EventsViewHolder eventsViewHolder = null;
		// For a new row, fourteen views are looked up once and kept in the holder, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			eventsViewHolder = new EventsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_events_item, null);
			eventsViewHolder.favouriteImage = (ImageView) convertView.findViewById(R.id.adapter_events_favourite_iv);
			eventsViewHolder.userIconImage = (ImageView) convertView.findViewById(R.id.adapter_events_user_icon_iv);
			eventsViewHolder.launchNameText = (TextView) convertView.findViewById(R.id.adapter_events_launch_name_tv);
			eventsViewHolder.launchSexText = (TextView) convertView.findViewById(R.id.adapter_events_launch_sex_tv);
			eventsViewHolder.launchInfoText = (TextView) convertView.findViewById(R.id.adapter_events_launch_info_tv);
			eventsViewHolder.launchAttentionText = (TextView) convertView.findViewById(R.id.adapter_events_launch_attention_tv);

			eventsViewHolder.dateText = (TextView) convertView.findViewById(R.id.adapter_events_date_tv);
			eventsViewHolder.signedText = (TextView) convertView.findViewById(R.id.adapter_events_signed_tv);
			eventsViewHolder.groupText = (TextView) convertView.findViewById(R.id.adapter_events_group_tv);
			eventsViewHolder.shareText = (TextView) convertView.findViewById(R.id.adapter_events_share_tv);
			eventsViewHolder.requireCountText = (TextView) convertView.findViewById(R.id.adapter_events_require_count_tv);
			eventsViewHolder.infoText = (TextView) convertView.findViewById(R.id.adapter_events_info_tv);
			eventsViewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_events_name_tv);
			eventsViewHolder.payWayText = (TextView) convertView.findViewById(R.id.adapter_events_pay_way_tv);
			convertView.setTag(eventsViewHolder);
		} else {
			eventsViewHolder = (EventsViewHolder) convertView.getTag();
		}
		// The local variable shadows the field of the same name, which is why the list is reached
		// as this.events.
		Events events = this.events.get(position);
		
		// A null entry returns the row unchanged, so a recycled view keeps the previous event's
		// text.
		if (events != null) {
			eventsViewHolder.nameText.setText(StringUtils.trimNullToEmpty(events.getName()));
			eventsViewHolder.dateText.setText(StringUtils.trimNullToEmpty(events.getDate()));
			// The signed view shows the event's sign-up limit, not a count of people who have
			// signed up.
			eventsViewHolder.signedText.setText(StringUtils.trimNullToEmpty(events.getLimitSigns()));
			eventsViewHolder.infoText.setText(StringUtils.trimNullToEmpty(events.getInfo()));
		}
		
		return convertView;
	}

	/**
	 * Holder stored as the row's tag.
	 */
	class EventsViewHolder {
		private TextView headerText;
		private TextView nameText;
		private TextView launchNameText;
		private TextView launchAttentionText;
		private TextView launchInfoText;
		private TextView extraText;
		private TextView payWayText;
		private TextView launchSexText;
		private ImageView userIconImage;
		private ImageView favouriteImage;
		private TextView requireCountText;
		private TextView groupText;
		private TextView shareText;
		private TextView signedText;
		private TextView dateText;
		private TextView infoText;
	}
}
