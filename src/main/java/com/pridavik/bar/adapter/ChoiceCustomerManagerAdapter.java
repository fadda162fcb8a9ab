/*
 * Lists customer managers for choosing one. Each row shows the real name, the level as a rating, a
 * head image and a right icon marking whether the manager's id equals selectedId. getView recycles
 * a tagged holder and binds the manager at the position. It tags the icon with the manager's id
 * and attaches a ChoiceCustomerManagerClickListener holding this adapter. setListener and
 * setSelectedId only store values, so a new selection shows once the list redraws its rows.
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
import com.pridavik.bar.listener.CustomerManagerSelectListener;
import com.pridavik.bar.entity.CustomerManager;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择客户经理
 */
public class ChoiceCustomerManagerAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * Empty by default. setManagers(null) leads getCount to report zero rows.
	 */
	private List<CustomerManager> managers = new ArrayList<CustomerManager>();
	CustomerManagerSelectListener listener;
	/**
	 * Id of the chosen manager. getView calls equals on it directly, so it must be set to a
	 * non-null value before any non-null manager row is bound.
	 */
	String selectedId;

	public ChoiceCustomerManagerAdapter(Context context){
		this.context = context;
	}
	
	public void setManagers(List<CustomerManager> managers) {
		this.managers = managers;
		notifyDataSetChanged();
	}
	
	public void setListener(CustomerManagerSelectListener listener) {
		this.listener = listener;
	}

	public String getSelectedId() {
		return selectedId;
	}

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	@Override
	public int getCount() {
		return managers != null ? managers.size() : 0;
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
		ChoiceCustomerManagerViewHolder holder = null;
		// New rows are inflated and their children looked up once. Recycled rows take the holder
		// from the tag.
		if(convertView == null){
			holder = new ChoiceCustomerManagerViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choice_customer_manager_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.adapter_choice_customer_manager_name_tv);
			holder.coverView = (ImageView)convertView.findViewById(R.id.adapter_choice_customer_manager_cover_iv);
			holder.rightIconView = (ImageView)convertView.findViewById(R.id.adapter_choice_manager_item_right_iv);
			holder.scoreBar = (RatingBar)convertView.findViewById(R.id.adapter_choice_customer_manager_score_rb);
			holder.goodView = (TextView)convertView.findViewById(R.id.adapter_choice_customer_manager_good_tv);
			holder.fitView = (TextView)convertView.findViewById(R.id.adapter_choice_customer_manager_fit_tv);
			holder.poorView = (TextView)convertView.findViewById(R.id.adapter_choice_customer_manager_poor_tv);
			convertView.setTag(holder);
		}else{
			holder = (ChoiceCustomerManagerViewHolder) convertView.getTag();
		}
		CustomerManager manager = managers.get(position);
		// A null entry is skipped, leaving the recycled row's earlier content and listener in
		// place.
		if(manager != null){
			holder.nameView.setText(StringUtils.toStringOrEmpty(manager.getRealName()));
			holder.scoreBar.setRating(StringUtils.parseFloatOrZero(manager.getLevel()));
			//加载图片
			AsynImageLoader.getInsatnce(context).showImageAsyn(holder.coverView,CommonUtil.buildImageUrl(StringUtils.toStringOrEmpty(manager.getHeadUrl()),2));
			//标记
			holder.rightIconView.setTag(manager.getId());
			holder.rightIconView.setOnClickListener(new ChoiceCustomerManagerClickListener(ChoiceCustomerManagerAdapter.this));
			// Example: with selectedId "7", the manager whose id is "7" gets item_right_selected.
			// Any other id, including null, gets item_right_no_selected.
			if(selectedId.equals(manager.getId())){
				holder.rightIconView.setBackground(context.getResources().getDrawable(R.drawable.item_right_selected));
			}else{
				holder.rightIconView.setBackground(context.getResources().getDrawable(R.drawable.item_right_no_selected));
			}
		}
		return convertView;
	}
	
	/**
	 * Cached child views of one manager row, kept as the row's tag.
	 */
	class ChoiceCustomerManagerViewHolder{
		
		private TextView nameView;
		private ImageView coverView;
		private ImageView rightIconView;
		private RatingBar scoreBar;
		private TextView goodView;
		private TextView fitView;
		private TextView poorView;
	}

}
