/*
 * A tap on a cell's check area toggles that photo in the multi-choice grid. It keeps the shared
 * SelectedPhotos.pending list, the cell's icon and highlight, and the finish button's count in
 * step. The limit is activity.columnCount, counted over selected plus pending photos; a tap that
 * would pass it sends message 0 so the handler shows a toast.
 */
package com.pridavik.bar.activity.photo;

import android.os.Message;
import android.view.View;

import com.pridavik.bar.R;
import com.pridavik.bar.utils.photo.ImageItem;
import com.pridavik.bar.utils.photo.SelectedPhotos;

/**
 * 选择
 */
class ImageGridCheckClickListener implements View.OnClickListener {
	private final int position;
	private final ImageItem item;
	private final ImageGridActivity.GridImageAdapter.ImageViewHolder holder;
	final ImageGridActivity.GridImageAdapter handler;

	ImageGridCheckClickListener(ImageGridActivity.GridImageAdapter handler, int position,ImageItem item, ImageGridActivity.GridImageAdapter.ImageViewHolder holder) {
		this.handler = handler;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		String picpath = ((ImageItem) handler.activity.photos.get(position)).imagePath;
		System.out.println("----picpath----" + picpath);

		// Below the limit a tap flips item.selected and then adds or removes the photo; with limit
		// 3, 1 selected and 1 pending, a third photo is let in and the total becomes 3.
		if (SelectedPhotos.selected.size()+SelectedPhotos.pending.size() < handler.activity.columnCount) {
			item.selected = !item.selected;
			if (item.selected == true) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
				((ImageItem) handler.activity.photos.get(position)).setSelected(true);
				SelectedPhotos.pending.add((ImageItem) handler.activity.photos.get(position));
				holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
				holder.titleText.setBackgroundResource(R.drawable.bgd_relatly_line);
				// The button shows committed plus pending photos and is refreshed after every
				// change.
				handler.activity.finishButton.setText(handler.activity.activity.getString(R.string.photo_finish)+"("+(SelectedPhotos.selected.size()+SelectedPhotos.pending.size())+")");
			} else if (item.selected == false) {
				holder.selectedIcon.setVisibility(View.INVISIBLE);
				((ImageItem) handler.activity.photos.get(position)).setSelected(false);
				SelectedPhotos.pending.remove(handler.activity.photos.get(position));
				holder.titleText.setBackgroundColor(0x00000000);
				handler.activity.finishButton.setText(handler.activity.activity.getString(R.string.photo_finish)+"("+(SelectedPhotos.selected.size()+SelectedPhotos.pending.size())+")");
			}
		} else if (SelectedPhotos.selected.size()+SelectedPhotos.pending.size() >= handler.activity.columnCount) {
			if (item.selected == true) {
				item.selected = !item.selected;
				holder.selectedIcon.setVisibility(View.INVISIBLE);
				((ImageItem) handler.activity.photos.get(position)).setSelected(false);
				SelectedPhotos.pending.remove(handler.activity.photos.get(position));
				holder.titleText.setBackgroundColor(0x00000000);
				handler.activity.finishButton.setText(handler.activity.activity.getString(R.string.photo_finish)+"("+(SelectedPhotos.selected.size()+SelectedPhotos.pending.size())+")");
			} else {
				Message.obtain(handler.activity.handler,0).sendToTarget();
			}
		}
	}
}
