/*
 * Lists a user's favourite bars. For each FavouriteBar it fills a row from the Bar it wraps: name,
 * average spend, discount, distance, cover image and rating. The list is held by reference and
 * replaced through setFavourites, which also redraws; getCount follows that list and treats null
 * as empty. Every row gets a freshly inflated layout, so no state carries over from one row to
 * another.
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
import com.pridavik.bar.entity.FavouriteBar;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;

import java.util.List;

public class FavouriteBarAdapter extends BaseAdapter {

	private Context context;
	private List<FavouriteBar> favourites;

	public FavouriteBarAdapter(Context context, List<FavouriteBar> favourites) {
		this.context = context;
		this.favourites = favourites;
	}

	/**
	 * Takes the new list as given and calls notifyDataSetChanged, so the list view asks for the
	 * count and the rows again.
	 */
	public void setFavourites(List<FavouriteBar> favourites) {
		this.favourites = favourites;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return favourites != null ? favourites.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The adapter does not expose entries; callers that need a FavouriteBar must read it from
		// the list they supplied.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// convertView is never reused; a new item view is always inflated
		if (true) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_bar_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.adapter_bar_name_tv);
			holder.avgText = (TextView) convertView
					.findViewById(R.id.adapter_bar_avg_tv);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.adapter_bar_distance_tv);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.adapter_bar_cover_iv);
			holder.avgStarText = (TextView) convertView
					.findViewById(R.id.adapter_bar_avg_tv);
			holder.discountText = (TextView) convertView
					.findViewById(R.id.adapter_bar_discount_tv);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.adapter_bar_score_rb);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FavouriteBar favourite = favourites.get(position);
		// A row whose entry or provider is null is returned as the inflated layout shows it, with
		// no text filled in.
		if (favourite != null && favourite.getProvider() != null) {
			Bar bar = favourite.getProvider();
			holder.nameText.setText(bar.getName());
			holder.avgText.setText(bar.getPer());
			// The discount line joins the least string, the bar's rebate and the discount string,
			// with no separators added.
			holder.discountText.setText(context.getString(R.string.least)
					+ bar.getRebate() + context.getString(R.string.discount));
			// The distance field is hidden when the bar has no range, so the row shows no empty
			// distance label.
			if (StringUtils2.isEmpty(bar.getRange())) {
				holder.distanceText.setVisibility(View.GONE);
			} else {
				holder.distanceText.setText(bar.getRange());
				holder.distanceText.setVisibility(View.VISIBLE);
			}
			// The per-person value is turned into a float before display, so text such as "88"
			// appears as "88.0".
			holder.avgStarText.setText(StringUtils.parseFloatOrZero(bar.getPer()) + "");
			// The cover URL is built from the bar's cover with argument 1 and handed to the shared
			// loader along with default_image.
			AsynImageLoader.getInsatnce(context).showImageAsyn(
					holder.coverImage,
					CommonUtil.buildImageUrl(bar.getCover(), 1),
					R.drawable.default_image);
			holder.ratingBar.setRating(StringUtils.parseFloatOrZero(bar.getLevel()));
		}

		return convertView;
	}

	/**
	 * Holds the child views found right after inflation; it is stored as the row view's tag.
	 */
	private class ViewHolder {
		private ImageView coverImage;
		private TextView nameText;
		private TextView distanceText;
		private TextView discountText;
		private TextView avgText;
		private TextView avgStarText;
		private RatingBar ratingBar;
	}

}
