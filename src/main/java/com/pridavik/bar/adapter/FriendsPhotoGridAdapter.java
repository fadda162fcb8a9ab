/*
 * Fills a grid with remote images, one cell per Image, each loaded in the background into a cached
 * ImageView. The list is set with setImages and read back with getImages, and getCount treats a
 * missing list as empty. Cells reuse their views through a holder kept in the tag; the second
 * image view in the holder is looked up but left as the layout defines it.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Image;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.ImageUrlUtils;
import com.pridavik.bar.utils.ValueUtils;

import java.util.List;

/**
 * 好友图片列表
 * 
 */
public class FriendsPhotoGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	private List<Image> images;

	public FriendsPhotoGridAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list without notifying observers, so the grid redraws only after a separate
	 * notifyDataSetChanged call.
	 */
	public void setImages(List<Image> images) {
		this.images = images;
	}
	
	public List<Image> getImages() {
		return this.images;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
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
		FriendsPhotoGridViewHolder holder = null;
		if (convertView == null) {
			// Inflating against the parent without attaching to it lets the item root's layout
			// parameters apply inside the grid.
			convertView = inflater.inflate(R.layout.adapter_photo_grid_item,
					parent, false);
			holder = this.new FriendsPhotoGridViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.adapter_photo_grid_item_iv);
			holder.selectedView = (ImageView) convertView.findViewById(R.id.adapter_photo_grid_item_selected_iv);
			convertView.setTag(holder);
		} else {
			holder = (FriendsPhotoGridViewHolder) convertView.getTag();
		}

		// Reads by position directly; the grid only asks for positions below getCount, which is
		// the list size.
		Image image = images.get(position);
		if (null != image) {
			
			// 加载
			AsynImageLoader.getInsatnce(context).showImageAsyn(
					holder.imageView, ImageUrlUtils.getSizedUrl(ValueUtils.toStr(image.getImageUrl()),2));
		}

		return convertView;
	}

	public class FriendsPhotoGridViewHolder {
		public ImageView imageView;
		public ImageView selectedView;
	}
}
