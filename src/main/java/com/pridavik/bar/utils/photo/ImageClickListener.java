/*
 * Handles a tap on one grid thumbnail by toggling that image's selection. The combined size of
 * SelectedPhotos.selectedItems and tempSelectedItems is kept at most 9. New picks go into
 * tempSelectedItems, and the row's icon and label background are updated in place. The adapter's
 * listener, if set, gets the new combined total.
 */
package com.pridavik.bar.utils.photo;

import android.os.Message;
import android.view.View;

import com.pridavik.bar.R;

class ImageClickListener implements View.OnClickListener {
	final ImageGridAdapter adapter;
	private final int position;
	private final ImageItem item;
	private final ImageGridAdapter.GridViewHolder holder;

	ImageClickListener(ImageGridAdapter adapter, int position, ImageItem item,
			ImageGridAdapter.GridViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// 取出点击的图片的路径path
		String path = adapter.items.get(position).imagePath;

		System.out.println("----picpath----" + path);

		// Below the limit a tap toggles freely: 5 saved plus 3 pending is 8, so a new pick is
		// allowed and brings the total to 9.
		if (SelectedPhotos.selectedItems.size() + SelectedPhotos.tempSelectedItems.size() < 9) {
			item.selected = !item.selected;
			//勾选了的照片
			if (item.selected) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
				adapter.items.get(position).setSelected(true);
				SelectedPhotos.tempSelectedItems.add(adapter.items.get(position));

				holder.selectedIcon
						.setImageResource(R.drawable.icon_data_select);
				holder.nameText
						.setBackgroundResource(R.drawable.bgd_relatly_line);
				if (adapter.listener != null)
					adapter.listener.onSelectedCountChanged(SelectedPhotos.selectedItems
							.size() + SelectedPhotos.tempSelectedItems.size());
			} else if (!item.selected) {

				holder.selectedIcon.setVisibility(View.INVISIBLE);
				adapter.items.get(position).setSelected(false);
				// Unselecting below the limit removes the item only from tempSelectedItems,
				// leaving selectedItems and pathMap unchanged.
				SelectedPhotos.tempSelectedItems.remove(adapter.items.get(position));
				holder.nameText.setBackgroundColor(0x00000000);
				if (adapter.listener != null)
					adapter.listener.onSelectedCountChanged(SelectedPhotos.selectedItems
							.size() + SelectedPhotos.tempSelectedItems.size());
			}

			// 判断选择的图片是否多余九张
		} else if (SelectedPhotos.selectedItems.size() + SelectedPhotos.tempSelectedItems.size() >= 9) {
			// 查看此张图片是否已选择，如已选择则取消选择
			if (item.selected) {
				// At the limit, tapping a selected item unselects it and drops it from
				// selectedItems, tempSelectedItems and pathMap. The listener is not notified.
				item.selected = !item.selected;

				holder.selectedIcon.setVisibility(View.INVISIBLE);

				adapter.items.get(position).setSelected(false);

				SelectedPhotos.selectedItems.remove(adapter.items.get(position));
				SelectedPhotos.tempSelectedItems.remove(adapter.items.get(position));
				adapter.pathMap.remove(path);
			} else {
				// At the limit, a tap on an unselected item changes nothing and instead posts
				// message 0 to the adapter's handler.
				Message.obtain(adapter.handler, 0).sendToTarget();
			}
		}

	}

}
