/*
 * Shows bars in a list, one row per Bar in the list given to the constructor or to setBars.
 * getView inflates a new row each time and caches its child views in a BarItemHolder. It then
 * writes the name, per text, discount line, optional distance, price and rating, and starts an
 * asynchronous load of the cover image. getItem and getItemId return placeholders, so callers must
 * read row data from their own list, not from the adapter.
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
import com.pridavik.bar.entity.Bar;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;

import java.util.List;

public class BarAdapter extends BaseAdapter {

	private Context context;
	private List<Bar> bars;

	public BarAdapter(Context context, List<Bar> bars) {
		this.context = context;
		this.bars = bars;
	}

	/**
	 * Keeps the caller's list reference and redraws; passing null makes getCount report 0 rows.
	 */
	public void setBars(List<Bar> bars) {
		this.bars = bars;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bars != null ? bars.size() : 0;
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
		BarItemHolder holder;
		// rows are always inflated anew, recycled views are not reused
		if (true) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_bar_item, null);
			holder = new BarItemHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.adapter_bar_name_tv);
			holder.perView = (TextView) convertView
					.findViewById(R.id.adapter_bar_avg_tv);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.adapter_bar_distance_tv);
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.adapter_bar_cover_iv);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.adapter_bar_avg_tv);
			holder.discountView = (TextView) convertView
					.findViewById(R.id.adapter_bar_discount_tv);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.adapter_bar_score_rb);
			convertView.setTag(holder);
		} else {
			holder = (BarItemHolder) convertView.getTag();
		}

		// Reads straight from the list by position; a null entry returns the freshly inflated row
		// with nothing filled in.
		Bar bar = bars.get(position);
		if (null == bar) {
			return convertView;
		}
		
		holder.nameView.setText(bar.getName());
		holder.perView.setText(bar.getPer());
		holder.discountView.setText(context.getString(R.string.least)+" "+bar.getRebate()+" "+context.getString(R.string.discount));
		// Without a range the distance view is hidden; otherwise the formatted range is shown and
		// the view made visible again.
		if (StringUtils2.isEmpty(bar.getRange())){
			holder.distanceView.setVisibility(View.GONE);
		} else {
			holder.distanceView.setText(StringUtils.formatDistance(bar.getRange()));
			holder.distanceView.setVisibility(View.VISIBLE);
		}
		
		// The per value goes through parseFloatOrZero and the resulting float is appended after
		// the yuan sign.
		holder.priceView.setText("￥"+StringUtils.parseFloatOrZero(bar.getPer()));

		// The loader fills coverView later; default_image is passed to it as the placeholder for
		// the cover.
		AsynImageLoader.getInsatnce(context).showImageAsyn(holder.coverView,
				CommonUtil.buildImageUrl(bar.getCover(), 1),
				R.drawable.default_image);
		
		holder.ratingBar.setRating(StringUtils.parseFloatOrZero(bar.getLevel()));

		return convertView;
	}

	/**
	 * Holds the row's child views and is stored as the row's tag.
	 */
	private class BarItemHolder {
		private TextView nameView, perView, distanceView, priceView,
				discountView;
		private ImageView coverView;
		private RatingBar ratingBar;
	}

}
