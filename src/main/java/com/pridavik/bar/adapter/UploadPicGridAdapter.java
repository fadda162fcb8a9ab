/*
 * Draws the upload grid from the shared static SelectedPhotos.photos list. There is one cell per
 * chosen photo, shown through a BitmapCache from its thumbnail and full path, plus a trailing
 * add-picture cell while the count is not four. Because the list is static, any screen that edits
 * it changes what this grid shows on its next redraw. Display results come back through a callback
 * created with this adapter.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridavik.bar.R;
import com.pridavik.bar.utils.photo.BitmapCache;
import com.pridavik.bar.utils.photo.SelectedPhotos;

/**
 * 上传图片列表
 * 
 */
public class UploadPicGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private boolean multiSelect;
	private int selectedPosition = -1;
	/**
	 * One cache per adapter, shared by all of its cells.
	 */
	private BitmapCache bitmapCache = new BitmapCache();

	public UploadPicGridAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);

	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	@Override
	public int getCount() {
		// 未满4张时多出一格用于添加图片
		if (SelectedPhotos.photos.size() != 4)
			return SelectedPhotos.photos.size() + 1;
		// Two photos give three cells, the last being the add cell; four photos give exactly four
		// cells and no add cell.
		return 4;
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
		UploadPicGridViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_upload_pic_gv_item, parent, false);
			holder = this.new UploadPicGridViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.adapter_upload_pic_gv_item_iv);
			convertView.setTag(holder);
		} else {
			holder = (UploadPicGridViewHolder) convertView.getTag();
		}
		// Positions below the photo count show a photo; the position just past them is the add
		// cell.
		if (SelectedPhotos.photos.size() > position) {
			// 显示已选图片
			holder.imageView.setTag(SelectedPhotos.photos.get(position).imagePath);
			// The image path was stored on the view's tag just before this call, marking which
			// photo this recycled cell now stands for.
			bitmapCache.display(holder.imageView,
					SelectedPhotos.photos.get(position).thumbPath,
					SelectedPhotos.photos.get(position).imagePath, loadCallback);
		} else {
			// The add icon is decoded from resources each time that cell is bound.
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.icon_addpic_unfocused));
			if (position == 4) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	public class UploadPicGridViewHolder {
		public ImageView imageView;
	}

	/**
	 * Declared after the methods but initialized with the other fields during construction, so it
	 * exists before any getView call.
	 */
	BitmapCache.BitmapCallback loadCallback = new UploadPicImageLoadCallback(this);
}
