/*
 * Lists Bar entries for picking one. Each row shows the name, the level as a rating, a cover and a
 * right-hand icon marking the selection. getView compares selectedId with each bar's id to choose
 * the selected or unselected drawable. It also tags the icon with the bar and attaches a
 * ChoiceBarClickListener built around this adapter. setSelectedId does not call
 * notifyDataSetChanged, so the marks change only when rows are drawn again.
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
import com.pridavik.bar.listener.BarSelectListener;
import com.pridavik.bar.entity.Bar;
import com.pridavik.bar.http.image.AsynImageLoaderOld;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择黑吧适配器
 *
 */
public class ChoiceBarAdapter extends BaseAdapter {

	 Context context;
	 /**
	  * Id of the chosen bar, compared with Bar.getId by string equality. It is null until set.
	  */
	 private String selectedId;
	 private List<Bar> bars = new ArrayList<Bar>();
	 /**
	  * Stored by setListener; nothing in this class calls it directly.
	  */
	 BarSelectListener listener;
	 
	public ChoiceBarAdapter(Context context){
		this.context = context;

	}
	
	public void setBars(List<Bar> bars) {
		this.bars = bars;
		notifyDataSetChanged();
	}
	
	public void setListener(BarSelectListener listener) {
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
		return bars != null ? bars.size() : 0;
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
		ChoiceBarViewHolder holder = null;
		// Inflation and view lookup run only for a new row. Recycled rows reuse the holder kept in
		// the tag.
		if(convertView == null){
			holder = new ChoiceBarViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choice_bar_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.adapter_choice_bar_name_tv);
			holder.coverView = (ImageView)convertView.findViewById(R.id.adapter_choice_bar_cover_iv);
			holder.rightIconView = (ImageView)convertView.findViewById(R.id.adapter_choice_bar_item_right_iv);
			holder.scoreBar = (RatingBar)convertView.findViewById(R.id.adapter_choice_bar_score_rb);
			holder.goodView = (TextView)convertView.findViewById(R.id.adapter_choice_bar_good_tv);
			holder.fitView = (TextView)convertView.findViewById(R.id.adapter_choice_bar_fit_tv);
			holder.poorView = (TextView)convertView.findViewById(R.id.adapter_choice_bar_poor_tv);
			convertView.setTag(holder);
		}else{
			holder = (ChoiceBarViewHolder) convertView.getTag();
		}
		Bar bar = bars.get(position);
		// A null entry is not bound, so a recycled row keeps the previous bar's name, rating, icon
		// and listener.
		if(bar != null){
			holder.nameView.setText(StringUtils.toStringOrEmpty(bar.getName()));
			holder.scoreBar.setRating(StringUtils.parseFloatOrZero(bar.getLevel()));
			//加载图片
			AsynImageLoaderOld.getInsatnce().showImageAsyn(holder.coverView,StringUtils.toStringOrEmpty(bar.getCover()));
			//标记
			holder.rightIconView.setTag(bar);
			// The icon's tag holds the whole Bar object, and a new listener is attached on each
			// bind, so every click refers to the row's current bar.
			holder.rightIconView.setOnClickListener(new ChoiceBarClickListener(ChoiceBarAdapter.this));
			// selectedId goes through StringUtils.toStringOrEmpty before equals is called on the
			// result. For example, a selectedId of "3" marks only the bar whose id equals "3".
			if(StringUtils.toStringOrEmpty(selectedId).equals(bar.getId())){
				holder.rightIconView.setBackground(context.getResources().getDrawable(R.drawable.item_right_selected));
			}else{
				holder.rightIconView.setBackground(context.getResources().getDrawable(R.drawable.item_right_no_selected));
			}
		}
		return convertView;
	}
	
	/**
	 * Child views of one bar row, found once at inflation and reused through the row's tag.
	 */
	class ChoiceBarViewHolder{
		
		private TextView nameView;
		private ImageView coverView;
		private ImageView rightIconView;
		private RatingBar scoreBar;
		private TextView goodView;
		private TextView fitView;
		private TextView poorView;
	}
	
}
