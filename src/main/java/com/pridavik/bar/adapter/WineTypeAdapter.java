/*
 * Lists wine category names. With showAll on, a first row with a fixed ticket label comes before
 * the types, so row n shows types.get(n - 1); with it off, rows map straight onto the types. The
 * selected index is stored only for callers and is not read when drawing rows.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.WineType;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WineTypeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Index of the chosen row, starting at 0. It is only read and written through its getter and
	 * setter.
	 */
	private int selectedIndex = 0;
	private boolean showAll = true;
	private List<WineType> types = new ArrayList();

	public WineTypeAdapter(Context context) {
		this.context = context;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	/**
	 * Does not redraw, so set it before the list is shown or notify afterwards.
	 */
	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	public void setTypes(List<WineType> types) {
		this.types = types;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 5 types give 6 rows with showAll and 5 without; a null list gives a single row.
		return types!=null ? (showAll?types.size()+1 : types.size()) : 1;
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
		TypeItemHolder holder;
		if (null == convertView) {
			holder = new TypeItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bar_wine_type_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.adapter_bar_wine_type_name_tv);
			holder.layoutView = (RelativeLayout)convertView.findViewById(R.id.adapter_bar_wine_type_rl);
			convertView.setTag(holder);
		} else {
			holder = (TypeItemHolder)convertView.getTag();
		}
		
		if (showAll){
			if (position == 0){
				holder.nameView.setText("门票");
			} else {
				// Subtracting one skips the ticket row at position 0.
				WineType type = types.get(position -1);
				if (null != type){
					holder.nameView.setText(StringUtils.trimNullToEmpty(type.getName()));
				}
			}
			
		} else {
			WineType type = types.get(position);
			if (null != type){
				holder.nameView.setText(StringUtils.trimNullToEmpty(type.getName()));
			}
		}

		return convertView;
	}

	/**
	 * Holds the type row's name and layout views and is stored as the row's tag.
	 */
	public class TypeItemHolder {
		private TextView nameView;
		private RelativeLayout layoutView;
	}

}
