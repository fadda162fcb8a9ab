/*
 * Binds BarEvents entries to list rows showing theme name, activity time, provider address and
 * range, a sign-up count line and a cover image. setEvents replaces the list and calls
 * notifyDataSetChanged. getView reuses a tagged BarEventsViewHolder when the list hands back a
 * recycled row, and inflates a fresh one otherwise. Every value passes through a StringUtils
 * helper before it reaches a view.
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
import com.pridavik.bar.entity.BarEvents;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 组局列表显示适配器
 *
 */
public class BarEventsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Empty by default. A null passed to setEvents yields zero rows through getCount.
	 */
	private List<BarEvents> events = new ArrayList<BarEvents>();
	
	public BarEventsAdapter(Context context){
		this.context = context;
	}
	
	public void setEvents(List<BarEvents> events) {
		this.events = events;
		notifyDataSetChanged();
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
		BarEventsViewHolder holder = null;
		// On first use of a row, the layout is inflated and its six child views are looked up
		// once. On reuse, they are read back from the tag.
		if(convertView == null){
			holder = new BarEventsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bar_events_item, null);
			holder.themeNameView = (TextView)convertView.findViewById(R.id.adapter_bar_events_theme_name_tv);
			holder.seeView = (TextView)convertView.findViewById(R.id.adapter_bar_events_see_tv);
			holder.coverView = (ImageView)convertView.findViewById(R.id.adapter_bar_events_cover_iv);
			holder.timeView = (TextView)convertView.findViewById(R.id.adapter_bar_events_time_tv);
			holder.addressView = (TextView)convertView.findViewById(R.id.adapter_bar_events_address_tv);
			holder.locationView = (TextView)convertView.findViewById(R.id.adapter_bar_events_location_tv);
			convertView.setTag(holder);
		}else{
			holder = (BarEventsViewHolder) convertView.getTag();
		}
		BarEvents event = events.get(position);
		if(event != null){
			holder.themeNameView.setText(StringUtils.toStringOrEmpty(event.getName()));
			holder.timeView.setText(StringUtils.toStringOrEmpty(event.getActivityTime()));
			// Without a provider, address and location are not written, so a recycled row keeps
			// the previous event's values there.
			if(event.getProvider() != null){
				holder.addressView.setText(StringUtils.toStringOrEmpty(event.getProvider().getAddr()));
				// The range text is written only when it converts to a nonzero int; otherwise
				// locationView is cleared.
				if(StringUtils.toIntOrZero(event.getProvider().getRange()) != 0){
					holder.locationView.setText(StringUtils.toStringOrEmpty(event.getProvider().getRange()));
				}else{
					holder.locationView.setText("");
				}
			}
			//几人报名
			int wantCount = StringUtils.toIntOrZero(event.getSigns());
			// Built as the count, a space, then the events_want_to_join_info string. For example,
			// a signs value converting to 5 gives "5 " followed by that text, and one converting
			// to zero gives "0 ".
			holder.seeView.setText(new StringBuilder().append(wantCount).append(" ").append(context.getString(R.string.events_want_to_join_info)).toString());
			//图片
			AsynImageLoader.getInsatnce(context).showImageAsyn(holder.coverView, CommonUtil.buildImageUrl(StringUtils.toStringOrEmpty(event.getCover()),1),R.drawable.default_image);
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views so that getView can bind without searching the layout again.
	 */
	class BarEventsViewHolder{
		
		private TextView themeNameView;
		private TextView seeView;
		private ImageView coverView;
		private TextView timeView;
		private TextView addressView;
		private TextView locationView;
	}
	
}
