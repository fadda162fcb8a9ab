/*
 * Feeds a grid of ImageItems to an Android grid view, showing each thumbnail with a selection mark
 * and attaching an ImageClickListener that toggles selection. Each time a cell is bound, its
 * selected flag is recomputed from the shared SelectedPhotos.tempSelectedItems, so the mark
 * follows that list. Thumbnails load through a BitmapCache and reach the view via
 * ImageGridCallback, which checks the path tag.
 */
package com.pridavik.bar.utils.photo;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavik.bar.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {
	final String tag = getClass().getSimpleName();

	Activity activity;

	List<ImageItem> items;

	BitmapCache bitmapCache;
	/**
	 * Keyed by image path; the click listener removes an entry when an image is unselected at the
	 * limit.
	 */
	public Map<String, String> pathMap = new HashMap<String,String>();
	/**
	 * Receives message 0 when a tap would pass the 9-image limit.
	 */
	Handler handler;

	public static interface SelectionListener {
		void onSelectedCountChanged(int count);
	}
	
	/**
	 * Optional; when null, selection changes are not reported.
	 */
	SelectionListener listener = null;
	BitmapCache.BitmapCallback callback = new ImageGridCallback(this);

	public ImageGridAdapter(Activity activity, List<ImageItem> dataList,
			Handler handler) {
		this.activity = activity;
		this.items = dataList;
		this.bitmapCache = new BitmapCache();
		this.handler = handler;
	}

	public void setSelectionListener(SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class GridViewHolder {
		private ImageView thumbnail;
		ImageView selectedIcon;
		TextView nameText;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = View.inflate(activity, R.layout.item_image_grid, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.isselected);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		// Selection is matched by id against tempSelectedItems, so the row's id must be non-null
		// whenever that list is non-empty.
		items.get(position).selected = false;
		//判断是否已经选择此章图片
		if (SelectedPhotos.tempSelectedItems.size() != 0) {
			for (int i = 0; i < SelectedPhotos.tempSelectedItems.size(); i++) {
				if (items.get(position).id.equals(SelectedPhotos.tempSelectedItems.get(i).id)) {
					items.get(position).selected = true;
					break;
				} else {
					items.get(position).selected = false;
				}
			}
		} else {
			items.get(position).selected = false;
		}

		final ImageItem item = items.get(position);

		String path = item.imagePath;
		// The path tag lets ImageGridCallback discard a bitmap that arrives after this cell was
		// recycled for another item.
		holder.thumbnail.setTag(path);

		bitmapCache.display(holder.thumbnail, item.thumbPath, item.imagePath, callback);

		if (item.selected) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
			holder.nameText.setBackgroundResource(R.drawable.bgd_relatly_line);
		} else {
			holder.selectedIcon.setVisibility(View.INVISIBLE);
			holder.nameText.setBackgroundColor(0x00000000);
		}
		// A new listener per bind captures the current position, item and holder, so a recycled
		// cell never acts on an earlier item.
		holder.thumbnail.setOnClickListener(new ImageClickListener(this, position, item,
				holder));

		return convertView;
	}
	

}
