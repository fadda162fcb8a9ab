/*
 * Shows the shopping cart in a bottom popup, with a list of Wine rows that have plus and minus
 * icons, a total and a minimum-spend hint. Row clicks go through the count listeners to
 * OrderAdapter.updateCart. updateCart edits the shared cartList, reports it through
 * WineSelectionListener.onCartChanged and recomputes the figures with updateView. setData hands in
 * the list, while setTicket and setBarMinPay feed the hint, so they should be set before setData
 * or before the next cart change. The delete, cart and submit buttons all report to the one
 * listener given to setOnClickListener.
 */
package com.pridavik.bar.view.popupWindow;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.listener.WineSelectionListener;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;

import java.util.Iterator;
import java.util.List;

public class OrderPopupWindow extends PopupWindow {
	/**
	 * Package-visible so the count listeners can reach a Context through the adapter's owner for
	 * their toasts.
	 */
	Context context;
	private View view;
	private ListView listView;
	/**
	 * Held by reference as given to setData, so updateCart edits the caller's list in place.
	 */
	private List<Wine> cartList;// 购物车
	private Button deleteBtn;
	private Button cartBtn;
	private Button submitBtn;
	private TextView totalTv;
	private WineSelectionListener callback;
	/**
	 * Its id marks the one cart entry left out of the minimum-spend sum in updateView.
	 */
	private Wine ticket;
	/**
	 * Minimum spend; updateView shows the hint while this exceeds the sum of the non-ticket items.
	 */
	private double barMinPay;
	private TextView helloTv;

	public OrderPopupWindow(Context context) {
		super(context);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.popup_order, null);
		// init component
		listView = (ListView) view.findViewById(R.id.popup_order_lv);
		deleteBtn = (Button) view.findViewById(R.id.popup_order_delete_btn);
		cartBtn = (Button) view.findViewById(R.id.popup_order_cart_btn);
		submitBtn = (Button) view.findViewById(R.id.popup_order_submit_btn);
		totalTv = (TextView) view.findViewById(R.id.popup_order_total_tv);
		helloTv = (TextView) view.findViewById(R.id.popup_order_hello_tv);
		// The adapter reads cartList each time it draws, so the list stays empty until setData.
		listView.setAdapter(new OrderAdapter());
		// add listener
		view.setOnClickListener(new OrderDismissListener(this));
		// init
		setContentView(view);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setAnimationStyle(R.style.PopupAnimation);
	}

	/**
	 * One listener serves all three buttons and has to tell them apart by view id.
	 */
	public void setOnClickListener(OnClickListener listener) {
		deleteBtn.setOnClickListener(listener);
		cartBtn.setOnClickListener(listener);
		submitBtn.setOnClickListener(listener);
	}

	public void setTicket(Wine ticket) {
		this.ticket = ticket;
	}

	public double getBarMinPay() {
		return barMinPay;
	}

	public void setBarMinPay(double barMinPay) {
		this.barMinPay = barMinPay;
	}

	/**
	 * Stores the list and recomputes the total at once; the list must be non-null because
	 * updateView iterates it.
	 */
	public void setData(List<Wine> cartList) {
		this.cartList = cartList;
		updateView(cartList);
	}

	public void setCallback(WineSelectionListener callback) {
		this.callback = callback;
	}

	public void show(View rootView) {
		if (!isShowing()) {
			// Anchored to the bottom of rootView's window, 100 pixels up; the isShowing check
			// stops a second call from showing it again.
			showAtLocation(rootView, Gravity.BOTTOM, 0, 100);
		}
	}

	final class OrderAdapter extends BaseAdapter {

		private OrderAdapter() {
		}

		OrderPopupWindow getOwner() {
			return OrderPopupWindow.this;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so getView never runs before setData.
			return cartList != null ? cartList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return cartList != null ? cartList.get(position) : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.pop_order_item, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.nameTv = (TextView) convertView
						.findViewById(R.id.adapter_popmenu_order_item_name_tv);
				holder.priceTv = (TextView) convertView
						.findViewById(R.id.adapter_popmenu_order_item_price_tv);
				holder.originalPriceTv = (TextView) convertView
						.findViewById(R.id.adapter_popmenu_order_item_price_original_tv);
				holder.countTv = (TextView) convertView
						.findViewById(R.id.adapter_popmenu_order_item_count_tv);
				holder.addIv = (ImageView) convertView
						.findViewById(R.id.adapter_popmenu_order_item_add_iv);
				holder.subtractIv = (ImageView) convertView
						.findViewById(R.id.adapter_popmenu_order_item_subtract_iv);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Wine wine = cartList.get(position);
			if (wine != null) {
				holder.nameTv.setText(StringUtils.trimNullToEmpty(wine.getName()));
				holder.priceTv.setText("￥"
						+ StringUtils.parseDoubleOrZero(wine.getPrice()));
				if (StringUtils2.isNotEmpty(wine.getRebate())) {
					holder.originalPriceTv.setText(context
							.getString(R.string.bar_origin_price)
							+ "："
							+ "￥"
							+ StringUtils.parseDoubleOrZero(wine.getRebate()));
					// Strikes through the original price so it reads as the price before the
					// discount.
					holder.originalPriceTv.getPaint().setFlags(
							Paint.ANTI_ALIAS_FLAG
									| Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					holder.originalPriceTv.setText("");
				}
				holder.countTv.setText(StringUtils.toIntOrZero(wine
						.getBuyCount()) + "");
				// Tags link the row's parts: countTv carries the Wine and both icons carry
				// countTv, which is how the click listeners find the count and the item.
				holder.countTv.setTag(wine);
				holder.addIv.setTag(holder.countTv);
				holder.subtractIv.setTag(holder.countTv);
				// New listeners are set on every bind, so a recycled row acts on the Wine it now
				// shows.
				holder.addIv.setOnClickListener(new CountIncreaseListener(this));
				holder.subtractIv
						.setOnClickListener(new CountDecreaseListener(this));
			}
			return convertView;
		}

		/**
		 * A count of 0 removes the first entry whose id equals mWine's. Any other count is written
		 * to the entry with that id, or mWine itself is added with it. E.g. count 3 for an id
		 * already listed sets that entry's buyCount to 3 and adds nothing.
		 */
		protected void updateCart(int count, Wine mWine) {
			if (count == 0) {
				Iterator<Wine> iterator = cartList.iterator();
				while (iterator.hasNext()) {
					Wine wine = iterator.next();
					if (wine.getId().equals(mWine.getId())) {
						iterator.remove();
						break;
					}
				}
				// Only a removal changes the number of rows, so only this branch refreshes the
				// list.
				notifyDataSetChanged();
			} else {
				boolean isNotExist = true;
				// The empty-list branch does the same as the not-found case.
				if (!cartList.isEmpty()) {
					for (Wine wine : cartList) {
						if (wine.getId().equals(mWine.getId())) {
							wine.setBuyCount(count);
							isNotExist = false;
							break;
						}
					}
					if (isNotExist) {
						mWine.setBuyCount(count);
						cartList.add(mWine);
					}
				} else {
					mWine.setBuyCount(count);
					cartList.add(mWine);
				}
			}
			// Every change is reported and the figures redone, whichever branch ran.
			callback.onCartChanged(cartList);
			updateView(cartList);
		}

		private final class ViewHolder {
			private TextView nameTv;
			private TextView priceTv;
			private TextView originalPriceTv;
			private TextView countTv;
			private ImageView addIv;
			private ImageView subtractIv;
		}
	}

	/**
	 * Sums price times buyCount over all items into the total, and over items whose id differs
	 * from the ticket's into allotted; unparsable prices count as 0. With no ticket set, allotted
	 * stays 0 and the hint shows the full minimum. Example: minimum 500, a ticket at 100 x1 and a
	 * wine at 150 x2 give a total of 400, allotted 300 and a hint of ￥200.
	 */
	public void updateView(List<Wine> cartList) {
		double total = 0;
		double allotted = 0;
		for (Wine wine : cartList) {
			total = StringUtils.add2(
					total,
					StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()),
							wine.getBuyCount()));
			if (ticket != null && !wine.getId().equals(ticket.getId())) {
				allotted = StringUtils.add2(
						allotted,
						StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()),
								wine.getBuyCount()));
			}
		}
		totalTv.setText("￥" + total);
		// The hint shows only while the minimum is not reached; at or above it the line is hidden.
		if (barMinPay - allotted > 0) {
			helloTv.setText(context
					.getString(R.string.bar_choice_wine_least_consume_head_info)
					+ "￥"
					+ (barMinPay - allotted)
					+ context
							.getString(R.string.bar_choice_wine_least_consume_info));
			helloTv.setVisibility(View.VISIBLE);
		} else {
			helloTv.setVisibility(View.GONE);
		}
	}
}
