/*
 * A tap on a photo in the choice grid marks it selected, queues it in pendingPhotos and shows its
 * check icon and highlight. It then updates the finish button's count and sends message 1 to the
 * activity's handler, which commits the choice and closes the screen.
 */
package com.pridavik.bar.activity.photo;

import android.os.Message;
import android.view.View;

import com.pridavik.bar.R;
import com.pridavik.bar.utils.photo.ImageItem;

/**
 * 选择
 */
class ChoiceGridSelectClickListener implements View.OnClickListener {
	private final int position;
	private final ChoiceImageGridActivity.GridImageAdapter.ImageViewHolder holder;
	final ChoiceImageGridActivity.GridImageAdapter handler;

	ChoiceGridSelectClickListener(ChoiceImageGridActivity.GridImageAdapter handler, int position,ChoiceImageGridActivity.GridImageAdapter.ImageViewHolder holder) {
		this.handler = handler;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		String picpath = ((ImageItem) handler.activity.photos.get(position)).imagePath;
		System.out.println("----picpath----" + picpath);
		holder.selectedIcon.setVisibility(View.VISIBLE);
		((ImageItem) handler.activity.photos.get(position)).setSelected(true);
		ChoiceImageGridActivity.pendingPhotos.add((ImageItem) handler.activity.photos.get(position));
		holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
		holder.titleText.setBackgroundResource(R.drawable.bgd_relatly_line);
		// The count adds committed and pending photos; with 0 committed and the one just queued,
		// the button shows the finish text followed by (1).
		handler.activity.finishButton.setText(handler.activity.activity.getString(R.string.photo_finish)+"("+(ChoiceImageGridActivity.selectedPhotos.size()+ChoiceImageGridActivity.pendingPhotos.size())+")");
		Message.obtain(handler.activity.handler,1).sendToTarget();
	}
}
