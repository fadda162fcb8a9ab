/*
 * Shows cart orders as rows: the provider's name and cover, a total-price line, the seat name when
 * there is a seat, and a marker image for orders whose type converts to 2. Every row gets the same
 * consumed-state text and an emptied, hidden operation view, whatever the order holds. setOrders
 * swaps in the list and requests a redraw. getView reuses rows through a holder stored as the
 * row's tag.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.CartOrder;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomerOrderItemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Empty until setOrders; a null list later makes getCount return 0.
	 */
	private List<CartOrder> orders = new ArrayList<CartOrder>();

	public CustomerOrderItemAdapter(Context context) {
		this.context = context;
	}

	public void setOrders(List<CartOrder> orders) {
		this.orders = orders;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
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
		CustomerOrderViewHolder customerOrderViewHolder = null;
		if (convertView == null) {
			customerOrderViewHolder = new CustomerOrderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_customer_cart_item, null);
			customerOrderViewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_customer_cart_item_name_tv);
			customerOrderViewHolder.coverImage = (ImageView) convertView.findViewById(R.id.adapter_customer_cart_item_cover_iv);
			customerOrderViewHolder.eventsHintImage = (ImageView) convertView.findViewById(R.id.adapter_customer_cart_item_cover_events_hint_iv);
			customerOrderViewHolder.priceText = (TextView) convertView.findViewById(R.id.adapter_customer_cart_item_price_tv);
			customerOrderViewHolder.seatText = (TextView) convertView.findViewById(R.id.adapter_customer_cart_item_seat_tv);
			customerOrderViewHolder.stateText = (TextView) convertView.findViewById(R.id.adapter_customer_cart_item_state_tv);
			customerOrderViewHolder.operationText = (TextView) convertView.findViewById(R.id.adapter_customer_cart_item_operation_one_tv);
			convertView.setTag(customerOrderViewHolder);
		} else {
			customerOrderViewHolder = (CustomerOrderViewHolder) convertView.getTag();
		}

		CartOrder order = orders.get(position);

		if (order != null) {
			// The provider is checked here for the name and again further down for the cover; with
			// no provider both views keep their previous contents.
			if (order.getProvider() != null) {
				customerOrderViewHolder.nameText.setText(StringUtils.trimNullToEmpty(order.getProvider().getName()));
			}
			// The total line is the order_total string, a fixed separator character and the price
			// wrapped by BigDecimal.valueOf. That call formats the double as Double.toString does,
			// so 12.5 shows as 12.5 and 30 shows as 30.0.
			customerOrderViewHolder.priceText.setText(context.getString(R.string.order_total) + "\uff1a" + BigDecimal.valueOf(StringUtils.parseDoubleOrZero(order.getPrice())));
			// The seat view is hidden when there is no seat, so a recycled row does not show the
			// seat of an earlier order.
			if (order.getSeat() != null) {
				customerOrderViewHolder.seatText.setText(StringUtils.trimNullToEmpty(order.getSeat().getName()));
				customerOrderViewHolder.seatText.setVisibility(View.VISIBLE);
			} else {
				customerOrderViewHolder.seatText.setVisibility(View.GONE);
			}
			// The state text is the same string for every row; nothing in the order changes it.
			customerOrderViewHolder.stateText.setText(context.getString(R.string.order_already_consume));
			// The operation view is cleared and hidden on every bind, so no row ever shows an
			// operation.
			customerOrderViewHolder.operationText.setText("");
			customerOrderViewHolder.operationText.setVisibility(View.GONE);
			// typee goes through toIntOrZero; a value of "2" shows the hint image, and any other
			// result hides it.
			if (StringUtils.toIntOrZero(order.getTypee()) == 2) {
				customerOrderViewHolder.eventsHintImage.setVisibility(View.VISIBLE);
			} else {
				customerOrderViewHolder.eventsHintImage.setVisibility(View.GONE);
			}
			// The cover loads asynchronously, so it may appear after getView has returned.
			if (order.getProvider() != null) {
				AsynImageLoader.getInsatnce(context).showImageAsyn(customerOrderViewHolder.coverImage, CommonUtil.buildImageUrl(StringUtils.trimNullToEmpty(order.getProvider().getCover()), 2));
			}
		}

		return convertView;
	}

	/**
	 * Holder for the seven views found once per inflated row.
	 */
	class CustomerOrderViewHolder {
		private TextView nameText;
		private TextView priceText;
		private TextView seatText;
		private TextView stateText;
		private TextView operationText;
		private ImageView coverImage;
		private ImageView eventsHintImage;
	}
}
