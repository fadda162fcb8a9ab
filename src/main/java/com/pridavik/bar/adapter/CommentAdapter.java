/*
 * Binds a list of Comment entities to list rows, one row per comment. Each row shows the author's
 * nickname and avatar, a star rating, the comment text and an optional grid of photos. setComments
 * stores the list and asks the view to redraw. getView then reuses recycled rows through a holder
 * kept in the row's tag, so the view lookups run only when a row is first inflated. Each comment
 * that has an image list gets its own CommentPhotoGridAdapter for the nested grid.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Comment;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so getCount returns 0 before setComments is called; if a later setComments
	 * passes null, getCount also reports zero rows.
	 */
	private List<Comment> comments = new ArrayList<Comment>();

	public CommentAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so the caller's later edits to that
	 * list appear at the next redraw.
	 */
	public void setComments(List<Comment> comments) {
		this.comments = comments;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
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
		CommentViewHolder commentViewHolder = null;
		// A null convertView means a fresh row: it is inflated without a parent and its views are
		// looked up once; a recycled row brings its holder back through getTag.
		if (convertView == null) {
			commentViewHolder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_item, null);
			commentViewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_comment_name_tv);
			commentViewHolder.coverImage = (ImageView) convertView.findViewById(R.id.adapter_user_comment_cover_iv);
			commentViewHolder.scoreBar = (RatingBar) convertView.findViewById(R.id.adapter_comment_score_rb);
			commentViewHolder.infoText = (TextView) convertView.findViewById(R.id.adapter_comment_info_tv);
			commentViewHolder.photoGrid = (GridView) convertView.findViewById(R.id.adapter_comment_gv);
			convertView.setTag(commentViewHolder);
		} else {
			commentViewHolder = (CommentViewHolder) convertView.getTag();
		}

		Comment comment = comments.get(position);

		if (comment != null) {
			// Name and avatar are set only when the comment has a member; otherwise those two
			// views keep whatever they last showed.
			if (comment.getMember() != null) {
				User user = comment.getMember();
				commentViewHolder.nameText.setText(StringUtils.trimNullToEmpty(user.getNickName()));
				AsynImageLoader.getInsatnce(context).showImageAsyn(commentViewHolder.coverImage, CommonUtil.buildImageUrl(StringUtils.trimNullToEmpty(user.getHeadUrl()), 2));
			}
			// The level string goes through parseFloatOrZero before it becomes the star rating.
			commentViewHolder.scoreBar.setRating(StringUtils.parseFloatOrZero(comment.getLevel()));
			commentViewHolder.infoText.setText(StringUtils.trimNullToEmpty(comment.getStrdesc()));
			// A new photo adapter is built on each bind. The grid is hidden when there is no image
			// list, so a recycled row does not keep showing an earlier comment's photos.
			if (comment.getImageList() != null) {
				CommentPhotoGridAdapter photoAdapter = new CommentPhotoGridAdapter(context);
				photoAdapter.setImages(comment.getImageList());
				commentViewHolder.photoGrid.setVisibility(View.VISIBLE);
				commentViewHolder.photoGrid.setAdapter(photoAdapter);
			} else {
				commentViewHolder.photoGrid.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Holds the five views found once per inflated row; it is stored as the row's tag.
	 */
	class CommentViewHolder {
		private TextView nameText;
		private ImageView coverImage;
		private RatingBar scoreBar;
		private TextView infoText;
		private GridView photoGrid;
	}
}
