/*
 * Shows a flat list of wines with plus and minus buttons and keeps a cart of chosen wines with
 * their buy counts. Each row shows the count of the cart entry with the same id, or 0 when there
 * is none. updateBuyCount edits the cart and passes it to the WineSelectionListener. setListener
 * must be called before any count changes, because updateBuyCount calls the listener without a
 * null check.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.listener.WineSelectionListener;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WineAdapter extends BaseAdapter {
	Context context;
	private WineSelectionListener listener;
	 /**
	  * Replaced by setWines without copying; null gives an empty list.
	  */
	 private List<Wine> wines = new ArrayList();
	 /**
	  * Cart entries are matched to rows with getId().equals, so every cart entry needs a non-null
	  * id.
	  */
	 private List<Wine> cart = new ArrayList();
	 
	public WineAdapter(Context context){
		this.context = context;
	}
	
	public void setWines(List<Wine> wines) {
		this.wines = wines;
		notifyDataSetChanged();
	}

	public void setListener(WineSelectionListener listener) {
		this.listener = listener;
	}

	public List<Wine> getCart() {
		return cart;
	}

	/**
	 * Shares the caller's list, so later adds and removes act on it. It does not redraw.
	 */
	public void setCart(List<Wine> cart) {
		this.cart = cart;
	}

	@Override
	public int getCount() {
		return null != wines ? wines.size() : 0;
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
		ItemHolder holder;
		// Recycled rows keep their holder, and the fields below are rewritten on every bind so
		// that values from the previous wine do not remain.
		if (null == convertView) {
			holder = new ItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bar_wine_item, null);
			holder.coverView = (ImageView)convertView.findViewById(R.id.adapter_bar_wine_item_cover_iv);
			holder.nameView = (TextView)convertView.findViewById(R.id.adapter_bar_wine_item_name_tv);
			holder.priceView = (TextView)convertView.findViewById(R.id.adapter_bar_wine_item_price_tv);
			holder.originalPriceView = (TextView)convertView.findViewById(R.id.adapter_bar_wine_item_price_original_tv);
			holder.countView = (TextView)convertView.findViewById(R.id.adapter_bar_wine_item_count_tv);
			holder.subtractView = (ImageView)convertView.findViewById(R.id.adapter_bar_wine_item_subtract_iv);
			holder.addView = (ImageView)convertView.findViewById(R.id.adapter_bar_wine_item_add_iv);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder)convertView.getTag();
		}
		
		Wine wine = wines.get(position);
		if (null == wine){
			return convertView;
		}
		
		holder.nameView.setText(StringUtils.trimNullToEmpty(wine.getName()));
		holder.priceView.setText("￥"+StringUtils.parseDoubleOrZero(wine.getPrice()));
		// A rebate is shown as the struck-through original price. setFlags replaces all the
		// paint's flags, which is why anti-aliasing is passed along with strike-through.
		if (StringUtils2.isNotEmpty(wine.getRebate())){
			holder.originalPriceView.setText(context.getString(R.string.bar_origin_price)+"￥"+StringUtils.parseDoubleOrZero(wine.getRebate()));
			holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		} else {
			holder.originalPriceView.setText("");
		}
		AsynImageLoader.getInsatnce(context).showImageAsyn(holder.coverView,
			CommonUtil.buildImageUrl(StringUtils.trimNullToEmpty(wine.getImageUrl()), 2), R.drawable.default_image_small);

		// Scans the cart for this row's id. Without a match the count reads 0, which also clears
		// any count left on a recycled row.
		boolean isNew = true;
		for (Wine item : cart){
			if (item.getId().equals(wine.getId())){
				holder.countView.setText(StringUtils.toIntOrZero(item.getBuyCount())+"");
				isNew = false;
				break;
			}
		}
		if (isNew) holder.countView.setText("0");
		
		// The tags are set again on every bind because a recycled row may now show a different
		// wine.
		holder.countView.setTag(wine);
		holder.addView.setTag(holder.countView);
		holder.subtractView.setTag(holder.countView);
		holder.addView.setOnClickListener(new WineIncreaseClickListener(this));
		holder.subtractView.setOnClickListener(new WineDecreaseClickListener(this));
		
		return convertView;
	}

	/**
	 * Holds the row's child views and is stored as the row's tag.
	 */
	class ItemHolder {
		private ImageView coverView, subtractView, addView;
		private TextView countView, nameView, priceView, originalPriceView;
	}
	
	/**
	 * A count of 0 removes the first cart entry with the wine's id and redraws the list. A
	 * positive count updates the matching entry in place, or sets the count on the row's Wine
	 * object and adds that same object to the cart. Example: if the cart holds id 7 with count 2,
	 * a call with 3 sets that entry to 3, and a call with 0 drops it. The listener always receives
	 * the same cart list object.
	 */
	protected void updateBuyCount(int count, Wine wine){
		if (count == 0){
			for (Iterator<Wine> iterator = cart.iterator(); iterator.hasNext();) {
				Wine item = iterator.next();
				if (item.getId().equals(wine.getId())){
					iterator.remove();
					break;
				}
			}
			this.notifyDataSetChanged();
		} else {
			if (!cart.isEmpty()){
				boolean isNew = true;
				for (Wine item : cart){
					if (item.getId().equals(wine.getId())) {
						item.setBuyCount(count);
						isNew = false;
						break;
					}
				}
				if (isNew){
					wine.setBuyCount(count);
					cart.add(wine);
				}
			} else {
				wine.setBuyCount(count);
				cart.add(wine);
			}
		}
		listener.onCartChanged(cart);
	}
}
