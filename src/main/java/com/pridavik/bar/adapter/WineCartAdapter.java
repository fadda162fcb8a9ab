/*
 * Lists cart orders from the list given to setOrders. getView inflates a row with name, cover,
 * rating and info views, caches them in a holder stored as the row's tag, and reuses that holder
 * when a row is recycled. getItem and getItemId return placeholders.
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
import com.pridavik.bar.entity.CartOrder;
import com.pridavik.bar.listener.CartOrderListener;

import java.util.ArrayList;
import java.util.List;

public class WineCartAdapter extends BaseAdapter {
	 private CartOrderListener listener;
	private List<CartOrder> orders = new ArrayList<CartOrder>();
	private Context context;
	
	public WineCartAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Stores the caller's list without redrawing; callers must call notifyDataSetChanged
	 * themselves to show a new list.
	 */
	public void setOrders(List<CartOrder> orders) {
		this.orders = orders;
	}

	public void setListener(CartOrderListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null order list gives no rows.
		return orders!=null ? orders.size() : 0;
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
		CartItemHolder holder;
		// New rows are inflated and tagged with their holder; a recycled row already carries its
		// holder in its tag.
		if (null == convertView) {
			holder = new CartItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_wine_cart_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.adapter_artist_name_tv);
			holder.coverView = (ImageView)convertView.findViewById(R.id.adapter_artist_cover_iv);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.adapter_artist_score_rb);
			holder.infoView = (TextView)convertView.findViewById(R.id.adapter_artist_info_tv);
			convertView.setTag(holder);
		} else {
			 holder = (CartItemHolder)convertView.getTag();
		}
		
		CartOrder order = orders.get(position);
		
		return convertView;
	}
	
	/**
	 * Holds the cart row's child views and is stored as the row's tag.
	 */
	class CartItemHolder {
		private TextView nameView, infoView;
		private ImageView coverView;
		private RatingBar ratingBar;
	}

}
