/*
 * Lists customer managers, one row each, showing real name, motto, star rating, avatar and phone
 * number. setManagers stores the list and requests a redraw. getView inflates a row once, keeps
 * its views in a holder stored as the row's tag, and rebinds the fields each time that row is
 * reused. An avatar is fetched asynchronously, so it may appear after getView has returned.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.CustomerManager;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerManagerAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Empty until setManagers is called; a null list passed in later gives zero rows rather than
	 * an error in getCount.
	 */
	private List<CustomerManager> managers = new ArrayList<CustomerManager>();

	public CustomerManagerAdapter(Context context) {
		this.context = context;
	}

	public void setManagers(List<CustomerManager> managers) {
		this.managers = managers;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return managers != null ? managers.size() : 0;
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
		CustomerManagerViewHolder managerHolder = null;
		// Fresh rows are inflated without a parent and looked up once; recycled rows return their
		// holder through getTag.
		if (convertView == null) {
			managerHolder = new CustomerManagerViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_customer_manager_item, null);
			managerHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_customer_manager_name_tv);
			managerHolder.coverImage = (ImageView) convertView.findViewById(R.id.adapter_customer_manager_cover_iv);
			managerHolder.sexImage = (ImageView) convertView.findViewById(R.id.adapter_customer_manager_sex_iv);
			managerHolder.scoreBar = (RatingBar) convertView.findViewById(R.id.adapter_customer_manager_score_rb);
			managerHolder.maximText = (TextView) convertView.findViewById(R.id.adapter_customer_manager_info_tv);
			managerHolder.phoneText = (TextView) convertView.findViewById(R.id.adapter_customer_manager_phone_tv);
			convertView.setTag(managerHolder);
		} else {
			managerHolder = (CustomerManagerViewHolder) convertView.getTag();
		}

		CustomerManager manager = managers.get(position);

		if (manager != null) {
			// Name, motto, rating, avatar and phone are filled; the sex view keeps what the layout
			// gives it (a manager has no sex field).
			managerHolder.nameText.setText(StringUtils.toStringOrEmpty(manager.getRealName()));
			// Motto text goes through trimNullToEmpty, while the name above uses toStringOrEmpty.
			managerHolder.maximText.setText(StringUtils.trimNullToEmpty(manager.getMaxim()));
			// The level string is converted with parseFloatOrZero before it is used as the star
			// rating.
			managerHolder.scoreBar.setRating(StringUtils.parseFloatOrZero(manager.getLevel()));
			// The avatar URL is built from the head URL through buildImageUrl with argument 2,
			// then loaded asynchronously into the cover view.
			AsynImageLoader.getInsatnce(context).showImageAsyn(managerHolder.coverImage, CommonUtil.buildImageUrl(StringUtils.trimNullToEmpty(manager.getHeadUrl()), 2));
			managerHolder.phoneText.setText(StringUtils.trimNullToEmpty(manager.getPhoneNumber()));
		}
		return convertView;
	}

	/**
	 * Views looked up once per inflated row and reused through the row's tag.
	 */
	class CustomerManagerViewHolder {
		private TextView nameText;
		private ImageView coverImage;
		private ImageView sexImage;
		private RatingBar scoreBar;
		private TextView maximText;
		private TextView phoneText;
	}
}
