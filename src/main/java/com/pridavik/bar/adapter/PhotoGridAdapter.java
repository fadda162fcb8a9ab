/*
 * Shows a grid of remote images that can switch into a multi-select mode. In that mode each cell
 * shows a marker whose background reflects whether an image with the same id is in selectedImages.
 * Each image view is also tagged with its Image and given a click listener built on this adapter.
 * Outside multi-select the marker is hidden and images are not clickable. Images, selection list,
 * mode and listener are all set by callers, and none of the setters notify observers.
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
import com.pridavik.bar.listener.PhotoActionListener;
import com.pridavik.bar.utils.ImageUrlUtils;
import com.pridavik.bar.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表
 * 
 */
public class PhotoGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	private List<Image> images;

	/**
	 * Starts at -1; it is stored for callers and not read by getView.
	 */
	private int selectedPosition = -1;

	PhotoActionListener listener;

	/**
	 * Grid images are matched against this list by id, not by object identity.
	 */
	List<Image> selectedImages = new ArrayList<Image>();

	private boolean multiSelect = false;
	
	public PhotoGridAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}
	
	public void setListener(PhotoActionListener listener) {
		this.listener = listener;
	}
	
	
	public boolean isMultiSelect() {
		return multiSelect;
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	public List<Image> getSelectedImages() {
		return selectedImages;
	}

	public void setSelectedImages(List<Image> selectedImages) {
		this.selectedImages = selectedImages;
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

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoGridAdapterViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_photo_grid_item,
					parent, false);
			holder = this.new PhotoGridAdapterViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.adapter_photo_grid_item_iv);
			holder.selectedView = (ImageView) convertView.findViewById(R.id.adapter_photo_grid_item_selected_iv);
			convertView.setTag(holder);
		} else {
			holder = (PhotoGridAdapterViewHolder) convertView.getTag();
		}

		Image image = images.get(position);
		if (null != image) {
			
			// 加载
			AsynImageLoader.getInsatnce(context).showImageAsyn(
					holder.imageView, ImageUrlUtils.getSizedUrl(ValueUtils.toStr(image.getImageUrl()),2));
			
			if (multiSelect) {
				
				// The unselected background is set first so that a recycled cell never keeps a
				// selected look from another image.
				holder.selectedView
						.setBackgroundResource(R.drawable.item_right_no_selected);
				holder.selectedView.setVisibility(View.VISIBLE);
				// A linear scan runs for each cell and stops at the first id match.
				for (Image img : selectedImages) {
					if (img.getId().equals(image.getId())) {
						holder.selectedView
								.setBackgroundResource(R.drawable.item_right_selected);
						break;
					}
				}
			} else {
				holder.selectedView.setVisibility(View.GONE);
			}
			if (multiSelect) {
				// The tag lets the shared click listener find the image behind the tapped view.
				holder.imageView.setClickable(true);
				holder.imageView.setTag(image);
				holder.imageView
						.setOnClickListener(new PhotoGridClickListener(this));
			} else {
				// Clearing clickable keeps a listener attached during an earlier multi-select bind
				// from firing in single mode.
				holder.imageView.setClickable(false);
			}
		}

		return convertView;
	}

	public class PhotoGridAdapterViewHolder {
		public ImageView imageView;
		public ImageView selectedView;
	}

}
