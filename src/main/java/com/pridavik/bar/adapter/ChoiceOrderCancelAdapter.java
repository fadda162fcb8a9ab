/*
 * Shows an array of cancel-reason strings, with a check icon on the row at selectedPosition.
 * selectedPosition starts at 0, so the first reason is selected by default. Each bind tags the
 * icon with its position and the container with the icon, then attaches a
 * ChoiceOrderCancelClickListener holding this adapter. The listener can therefore reach both the
 * row index and the icon view from the tapped container. setItems does not call
 * notifyDataSetChanged, so a changed array appears only when the list redraws.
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
import com.pridavik.bar.utils.StringUtils;

/**
 * 选择订单取消原因adapter
 *
 */
public class ChoiceOrderCancelAdapter extends BaseAdapter {

	Context context;
	private String[] items;
	/**
	 * Index into items. A value outside 0 to length-1 matches no row, so no icon shows as
	 * selected.
	 */
	int selectedPosition = 0;
	
	public ChoiceOrderCancelAdapter(Context context){
		this.context = context;
	}
	
	public String[] getItems() {
		return this.items;
	}
	
	public void setItems(String[] items) {
		this.items = items;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// A null array gives zero rows, so getView is not asked for positions.
		return items != null ? items.length : 0;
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
		ChoiceOrderCancelViewHolder holder = null;
		if(convertView == null){
			holder = new ChoiceOrderCancelViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choice_order_cancel_item, null);
			holder.containerView = (RelativeLayout)convertView.findViewById(R.id.adapter_choice_order_cancel_item_rl);
			holder.nameView = (TextView)convertView.findViewById(R.id.adapter_choice_order_cancel_item_name_tv);
			holder.rightIconView = (ImageView)convertView.findViewById(R.id.adapter_choice_order_cancel_item_right_iv);
			convertView.setTag(holder);
		}else{
			holder = (ChoiceOrderCancelViewHolder) convertView.getTag();
		}
		// Reads the array directly by position; getCount keeps position below items.length.
		String item = items[position];
		holder.nameView.setText(StringUtils.toStringOrEmpty(item));
		holder.rightIconView.setTag(position);
		// Both branches set the background, so a recycled row never keeps the previous row's mark.
		if(position == selectedPosition){
			holder.rightIconView.setBackground(context.getResources().getDrawable(R.drawable.item_right_selected));
		}else{
			holder.rightIconView.setBackground(context.getResources().getDrawable(R.drawable.item_right_no_selected));
		}
		// Chained tags: the container carries the icon, and the icon carries the position.
		holder.containerView.setTag(holder.rightIconView);
		holder.containerView.setOnClickListener(new ChoiceOrderCancelClickListener(ChoiceOrderCancelAdapter.this));
		return convertView;
	}

	/**
	 * Child views of one reason row, found once per inflated row.
	 */
	class ChoiceOrderCancelViewHolder{
		
		private TextView nameView;
		private ImageView rightIconView;
		private RelativeLayout containerView;
	}

}
