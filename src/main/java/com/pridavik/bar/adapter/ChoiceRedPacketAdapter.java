/*
 * Lists Coupon entries as red packets, each row showing price and end time. A choice icon is
 * visible only on the row at selectedPosition. When choiceEnabled is true, getView tags each
 * container with its position and attaches a ChoiceRedPacketClickListener holding this adapter.
 * When it is false, rows are bound for display only. Unlike the rows' null-free binding elsewhere
 * here, getItem returns the actual coupon at a position.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Coupon;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择红包adapter
 *
 */
public class ChoiceRedPacketAdapter extends BaseAdapter {

	private Context context;
	private List<Coupon> coupons = new ArrayList<Coupon>();
	/**
	 * -1 means no coupon is chosen, since no row position equals it.
	 */
	int selectedPosition = -1;
	private boolean choiceEnabled = true;//是否能点击选择，false不能
	
	public ChoiceRedPacketAdapter(Context context){
		this.context = context;  
	}
	
	public void setCoupons(List<Coupon> coupons) {
		this.coupons = coupons;
		notifyDataSetChanged();
	}

	public void setChoiceEnabled(boolean choiceEnabled) {
		this.choiceEnabled = choiceEnabled;
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return coupons != null ? coupons.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the coupon itself, so a chosen entry can be read with getItem on a valid
		// selectedPosition. It is not meant for the -1 default.
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChoiceRedPacketViewHolder holder = null;
		// New rows inflate the layout and look up the six child views once. Recycled rows read the
		// holder from the tag.
		if(convertView == null){
			holder = new ChoiceRedPacketViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choice_red_packet_item, null);
			holder.containerView = (RelativeLayout)convertView.findViewById(R.id.adapter_choice_red_packet_item_rl);
			holder.nameView = (TextView)convertView.findViewById(R.id.adapter_choice_red_packet_item_name_tv);
			holder.choiceIconView = (ImageView)convertView.findViewById(R.id.adapter_choice_red_packet_item_choice_iv);
			holder.timeView = (TextView)convertView.findViewById(R.id.adapter_choice_red_packet_item_time_tv);
			holder.requireOneView = (TextView)convertView.findViewById(R.id.adapter_choice_red_packet_item_require_one_tv);
			holder.requireTwoView = (TextView)convertView.findViewById(R.id.adapter_choice_red_packet_item_require_two_tv);
			convertView.setTag(holder);
		}else{
			holder = (ChoiceRedPacketViewHolder)convertView.getTag();
		} 
		Coupon item = coupons.get(position);
		// A null coupon leaves the price and time texts from the recycled row's previous binding.
		if(item != null){
			holder.nameView.setText(StringUtils.toStringOrEmpty(item.getPrice()));
			holder.timeView.setText(StringUtils.toStringOrEmpty(item.getEndTime()));
		}
		// When disabled, neither the icon visibility nor the container tag and listener are
		// touched here, so rows keep what the layout or an earlier enabled binding set.
		if(choiceEnabled){
			if(selectedPosition == position){
				holder.choiceIconView.setVisibility(View.VISIBLE);
			}else{
				holder.choiceIconView.setVisibility(View.GONE);
			}
			holder.containerView.setTag(position);
			holder.containerView.setOnClickListener(new ChoiceRedPacketClickListener(ChoiceRedPacketAdapter.this));
		}
		return convertView;
	}

	/**
	 * Cached child views of one coupon row, stored as the row's tag.
	 */
	class ChoiceRedPacketViewHolder{
		
		private RelativeLayout containerView;
		private TextView nameView;
		private TextView timeView;
		private TextView requireOneView;
		private TextView requireTwoView;
		private ImageView choiceIconView;
	}
}
