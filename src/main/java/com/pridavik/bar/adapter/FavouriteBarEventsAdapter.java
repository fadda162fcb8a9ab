/*
 * Binds a list of favourite entries to list rows, each row showing the nested event's name, time,
 * provider address and range, a count of people who want to join, and a cover image loaded in the
 * background. setEvents swaps the whole list and notifies observers, after which the list view
 * calls getCount and getView for each visible row. Rows are recycled through a holder stored in
 * the view's tag, so the child-view lookups run only once per inflated view.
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
import com.pridavik.bar.entity.FavouriteBarEvents;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.ImageUrlUtils;
import com.pridavik.bar.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for favourite bar events.
 * 
 *
 */
public class FavouriteBarEventsAdapter extends BaseAdapter {
    
	private Context context;
	
	/**
	 * Starts as an empty list; setEvents may replace it with null, and getCount then reports 0.
	 */
	private List<FavouriteBarEvents> events = new ArrayList<FavouriteBarEvents>();

	public FavouriteBarEventsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, and triggers a redraw straight
	 * away.
	 */
	public void setEvents(List<FavouriteBarEvents> events) {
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
		FavouriteBarEventsViewHolder holder = null;
		// A null convertView means no row is available for reuse, so a fresh layout is inflated
		// and its child views are cached in a new holder.
		if(null == convertView){
			holder = this.new FavouriteBarEventsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bar_events_item,null);
			holder.themeNameView=(TextView)convertView.findViewById(R.id.adapter_bar_events_theme_name_tv);
			holder.seeView= (TextView)convertView.findViewById(R.id.adapter_bar_events_see_tv);
			holder.coverView=(ImageView)convertView.findViewById(R.id.adapter_bar_events_cover_iv);
			holder.timeView=(TextView)convertView.findViewById(R.id.adapter_bar_events_time_tv);
			holder.addressView=(TextView)convertView.findViewById(R.id.adapter_bar_events_address_tv);
			holder.locationView=(TextView)convertView.findViewById(R.id.adapter_bar_events_location_tv);


			
			convertView.setTag(holder);
		}else{
			holder = (FavouriteBarEventsViewHolder)convertView.getTag();
		}
		
		FavouriteBarEvents favouriteBarEvents = events.get(position);
		// Both the entry and its nested event must be non-null before any field is bound.
		if(null != favouriteBarEvents && null != favouriteBarEvents.getActivity()){
			BarEvents barEvents = favouriteBarEvents.getActivity();
			holder.themeNameView.setText(ValueUtils.toStr(barEvents.getName()));
			holder.timeView.setText(ValueUtils.toStr(barEvents.getActivityTime()));
			if(barEvents.getProvider()!=null){
				
				holder.addressView.setText(ValueUtils.toStr(barEvents.getProvider().getAddr()));
				// A range that converts to 0 leaves the location view empty.
				if(ValueUtils.toInt(barEvents.getProvider().getRange())!=0){
				holder.locationView.setText(ValueUtils.toStr(barEvents.getProvider().getRange()));
				}else{
				holder.locationView.setText("");
				}
			}

			// The collect count is converted to an int and placed before the localized suffix
			// string, so a count of 12 shows as "12" followed by that suffix.
			holder.seeView.setText(ValueUtils.toInt(barEvents.getCollectSum())+context.getString(R.string.events_want_to_join_info));
			
			// 加载活动封面图片
			AsynImageLoader.getInsatnce(context).showImageAsyn(holder.coverView, ImageUrlUtils.getSizedUrl(ValueUtils.toStr(barEvents.getCover()),1),
					R.drawable.default_image);


		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views; it is a non-static inner class, so it is created with
	 * this.new.
	 */
	class FavouriteBarEventsViewHolder {
		private TextView themeNameView;
		private TextView seeView;
		private ImageView coverView;
		private TextView timeView;
		private TextView addressView;
		private TextView locationView;
		

		
	}
	

}
