/*
 * Lists wine type names, one row per WineType. The adapter also holds a selected position,
 * starting at 0, which callers read and write. getView does not read that position, and
 * setSelectedPosition does not trigger a redraw. Rows reuse a holder stored as the row's tag,
 * which also keeps the row's container layout.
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

public class EventsWineTypeAdapter extends BaseAdapter {

	private Context context;
	private List<WineType> wineTypes = new ArrayList<WineType>();
	/**
	 * Defaults to the first type; the setter stores any int without a range check.
	 */
	private int selectedPosition = 0;

	public EventsWineTypeAdapter(Context context) {
		this.context = context;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Only stores the value; call notifyDataSetChanged separately if the rows must react.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Stores the list reference and requests a redraw; null makes getCount return 0.
	 */
	public void setWineTypes(List<WineType> wineTypes) {
		this.wineTypes = wineTypes;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return wineTypes != null ? wineTypes.size() : 0;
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
		WineTypeViewHolder wineTypeViewHolder = null;
		// A new row is inflated without a parent and looks up its name view and container once.
		if (convertView == null) {
			wineTypeViewHolder = new WineTypeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bar_wine_type_item, null);
			wineTypeViewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_bar_wine_type_name_tv);
			wineTypeViewHolder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_bar_wine_type_rl);
			convertView.setTag(wineTypeViewHolder);
		} else {
			wineTypeViewHolder = (WineTypeViewHolder) convertView.getTag();
		}
		// A null entry leaves a recycled row showing the previous name.
		WineType wineType = wineTypes.get(position);

		if (wineType != null) {
			wineTypeViewHolder.nameText.setText(StringUtils.trimNullToEmpty(wineType.getName()));
		}
		return convertView;
	}

	/**
	 * Holder stored as the row's tag.
	 */
	public class WineTypeViewHolder {
		private TextView nameText;
		private RelativeLayout containerLayout;
	}
}
