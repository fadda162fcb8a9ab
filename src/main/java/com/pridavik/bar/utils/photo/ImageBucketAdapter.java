/*
 * Feeds a list of image buckets to an Android list view, one row per bucket showing its name,
 * count and the first image's thumbnail. Rows are recycled through a view holder kept in the row's
 * tag. Thumbnails load through a BitmapCache, and its results pass to a BucketImageCallback that
 * drops stale ones.
 */
package com.pridavik.bar.utils.photo;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavik.bar.R;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
	final String tag = getClass().getSimpleName();
	class BucketViewHolder {
		private ImageView thumbnail;
		private ImageView selectedIcon;
		private TextView nameText;
		private TextView countText;

	}

	Activity activity;
	List<ImageBucket> buckets;
	BitmapCache bitmapCache;
	/**
	 * Built with this adapter so the callback can log under the adapter's tag.
	 */
	BitmapCache.BitmapCallback callback = new BucketImageCallback(this);

	public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
		this.activity = activity;
		this.buckets = buckets;
		this.bitmapCache = new BitmapCache();
	}

	@Override
	public int getCount() {
		// A null bucket list counts as empty, so no rows are shown.
		return buckets!=null?buckets.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder;
		if (convertView == null) {
			holder = new BucketViewHolder();
			convertView = View.inflate(activity, R.layout.item_image_bucket,
					null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (BucketViewHolder) convertView.getTag();
		}
		ImageBucket bucket = buckets.get(position);
		holder.countText.setText(bucket.count+"");
		holder.nameText.setText(bucket.name);
		// The selection mark is always hidden in bucket rows.
		holder.selectedIcon.setVisibility(View.GONE);
		
		if (bucket.images != null && bucket.images.size() > 0) {
			String thumb = bucket.images.get(0).thumbPath;
			String url = bucket.images.get(0).imagePath;
			// Tagging with the full image path lets the callback ignore a late bitmap once this
			// recycled row shows another bucket.
			holder.thumbnail.setTag(url);
			bitmapCache.display(holder.thumbnail, thumb, url, callback);
		} else {
			// Clearing the bitmap keeps a recycled row from showing the previous bucket's
			// thumbnail.
			holder.thumbnail.setImageBitmap(null);
			Log.e(tag, "no images in bucket "+bucket.name);
		}
		return convertView;
	}

}
