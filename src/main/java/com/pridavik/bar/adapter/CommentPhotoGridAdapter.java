/*
 * Fills the photo grid nested in a comment row, one image cell per Image in the list passed to
 * setImages. Each cell loads its picture asynchronously through the shared AsynImageLoader. Its
 * ImageView is tagged with its list position and given a new CommentPhotoClickListener that holds
 * this adapter, which exposes the list through getImages.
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
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;

import java.util.List;

public class CommentPhotoGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	List<Image> images;

	public CommentPhotoGridAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Unlike the other adapters this does not call notifyDataSetChanged, so the list should be set
	 * before the adapter is attached, as CommentAdapter does.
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
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoGridViewHolder photoHolder = null;//图片型view holder

		if (convertView == null) {
			// Inflating with the parent but attachToRoot false gives the cell the grid's layout
			// params without adding it to the grid yet.
			convertView = inflater.inflate(R.layout.adapter_comment_photo_grid_item, parent, false);
			photoHolder = new PhotoGridViewHolder();
			photoHolder.image = (ImageView) convertView.findViewById(R.id.adapter_comment_photo_grid_item_iv);
			convertView.setTag(photoHolder);
		} else {
			photoHolder = (PhotoGridViewHolder) convertView.getTag();
		}

		// Reads the list directly, so getView relies on images being non-null whenever getCount is
		// above zero.
		Image image = images.get(position);

		if (image != null) {
			AsynImageLoader.getInsatnce(context).showImageAsyn(photoHolder.image, CommonUtil.buildImageUrl(StringUtils.trimNullToEmpty(image.getImageUrl()), 2));
			// The position tag is rewritten on every bind because a recycled cell may now stand
			// for a different image.
			photoHolder.image.setTag(position);
			photoHolder.image.setOnClickListener(new CommentPhotoClickListener(this));
		}

		return convertView;
	}

	public class PhotoGridViewHolder {
		public ImageView image;
	}

}
