/*
 * Renders orders as list rows showing provider name and cover, total amount, customer manager,
 * seat, an events marker, and a state label with up to two action views. setOrders replaces the
 * list and redraws. getView recycles a tagged CartItemViewHolder, then fills the fields from the
 * CartOrder at that position. The numeric state picks the label and which action view is visible.
 * Both action views get the order as their tag plus a click listener built around this adapter, so
 * the click side works from the order attached to the tapped view.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表adapter
 *
 */
public class CartItemAdapter extends BaseAdapter {

	Context context;
	/**
	 * Empty by default. setOrders(null) gives zero rows through getCount.
	 */
	private List<CartOrder> orders = new ArrayList<CartOrder>();
	
	public CartItemAdapter(Context context){
		this.context = context;
	}
	
	public void setOrders(List<CartOrder> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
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
		CartItemViewHolder holder = null;
		if(convertView == null){
			// The ten child views are looked up only when a row is inflated. Recycled rows fetch
			// the holder from the tag instead.
			holder = new CartItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_cart_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.adapter_cart_item_name_tv);
			holder.coverView = (ImageView)convertView.findViewById(R.id.adapter_cart_item_cover_iv);
			holder.eventsHintView = (ImageView)convertView.findViewById(R.id.adapter_cart_item_cover_events_hint_iv);	
			holder.priceView = (TextView)convertView.findViewById(R.id.adapter_cart_item_price_tv);
			holder.seatView = (TextView)convertView.findViewById(R.id.adapter_cart_item_seat_tv);
			holder.stateView = (TextView)convertView.findViewById(R.id.adapter_cart_item_state_tv);
			holder.operationOneView = (TextView)convertView.findViewById(R.id.adapter_cart_item_operation_one_tv);
			holder.operationTwoView = (TextView)convertView.findViewById(R.id.adapter_cart_item_operation_two_tv);
			holder.customerManagerView = (TextView)convertView.findViewById(R.id.adapter_cart_item_customer_manager_tv);
			holder.stateHintView = (TextView)convertView.findViewById(R.id.adapter_cart_item_state_hint_tv);
			convertView.setTag(holder);
		}else{
			holder = (CartItemViewHolder) convertView.getTag();
		}
		CartOrder order = orders.get(position);
		if(order != null){
			// With no provider, neither the name nor the cover is rebound, so both keep whatever
			// the recycled row last showed.
			if(order.getProvider() != null){
				holder.nameView.setText(StringUtils.toStringOrEmpty(order.getProvider().getName()));
			}
			// Reads as the order_total label, a full-width colon, then the amount as given by
			// toStringOrEmpty.
			holder.priceView.setText(new StringBuilder().append(context.getString(R.string.order_total)).append("：").append(StringUtils.toStringOrEmpty(order.getAmount())).toString());
			// With a member sales record, the row reads order_customer followed by the real name.
			// Otherwise it reads order_no_customer.
			if (order.getMemberSales() != null) {
				holder.customerManagerView.setText(new StringBuilder().append(context.getString(R.string.order_customer)).append(StringUtils.toStringOrEmpty(order.getMemberSales().getRealName())).toString());
			}else{
				holder.customerManagerView.setText(context.getString(R.string.order_no_customer));
			}
			// When there is no seat, the seat view is hidden rather than emptied. Because
			// visibility is set in both branches, a recycled row never keeps the previous order's
			// setting.
			if(order.getSeat() != null){
				holder.seatView.setText(StringUtils.toStringOrEmpty(order.getSeat().getName()));
				holder.seatView.setVisibility(View.VISIBLE);
			}else{
				holder.seatView.setVisibility(View.GONE);
			}
			// Only a type that converts to 2 shows the events marker. Any other value, including
			// one that converts to zero, hides it.
			if(StringUtils.toIntOrZero(order.getTypee()) == 2){
				holder.eventsHintView.setVisibility(View.VISIBLE);
			}else{
				holder.eventsHintView.setVisibility(View.GONE);
			}
			// Each case sets the state label and both action texts, then chooses visibility.
			// Operation two stays hidden in every case here, even state 0, which does give it
			// order_to_cancel text. For example, state 0 shows order_no_pay with a visible
			// order_to_pay action, while state 2 shows order_no_comment with order_to_comment.
			switch (StringUtils.parseIntOrZero(order.getState())) {
			case 0:
				holder.stateView.setText(context.getString(R.string.order_no_pay));
				holder.operationOneView.setText(context.getString(R.string.order_to_pay));
				holder.operationTwoView.setText(context.getString(R.string.order_to_cancel));
				
				holder.operationOneView.setVisibility(View.VISIBLE);
				holder.operationTwoView.setVisibility(View.GONE);
				break;
			// State 1 writes order_to_refund into operation one but hides it, so the row offers no
			// visible action.
			case 1:
				holder.stateView.setText(context.getString(R.string.order_no_consume));
				holder.operationOneView.setText(context.getString(R.string.order_to_refund));
				holder.operationTwoView.setText("");
				
				holder.operationOneView.setVisibility(View.GONE);
				holder.operationTwoView.setVisibility(View.GONE);
				break;
			case 2:
				holder.stateView.setText(context.getString(R.string.order_no_comment));
				holder.operationOneView.setText(context.getString(R.string.order_to_comment));
				holder.operationTwoView.setText("");
				
				holder.operationOneView.setVisibility(View.VISIBLE);
				holder.operationTwoView.setVisibility(View.GONE);
				break;
			case 3:
				holder.stateView.setText(context.getString(R.string.order_already_comment));
				holder.operationOneView.setText(context.getString(R.string.order_to_reorder));
				holder.operationTwoView.setText("");
				
				holder.operationOneView.setVisibility(View.VISIBLE);
				holder.operationTwoView.setVisibility(View.GONE);
				break;
			case 4:
				holder.stateView.setText(context.getString(R.string.order_already_refund));
				holder.operationOneView.setText("");
				holder.operationTwoView.setText("");
				
				holder.operationOneView.setVisibility(View.GONE);
				holder.operationTwoView.setVisibility(View.GONE);
				break;
			case 5:
				holder.stateView.setText(context.getString(R.string.order_refund_one));
				holder.operationOneView.setText("");
				holder.operationTwoView.setText("");
				
				holder.operationOneView.setVisibility(View.GONE);
				holder.operationTwoView.setVisibility(View.GONE);
				break;
			// State 6 writes order_refund_two both to the label and to operation one, which stays
			// hidden.
			case 6:
				holder.stateView.setText(context.getString(R.string.order_refund_two));
				holder.operationOneView.setText(context.getString(R.string.order_refund_two));
				holder.operationTwoView.setText("");
				
				holder.operationOneView.setVisibility(View.GONE);
				holder.operationTwoView.setVisibility(View.GONE);
				break;
			case 7:
				holder.stateView.setText(context.getString(R.string.order_refund_three));
				holder.operationOneView.setText("");
				holder.operationTwoView.setText("");
				
				holder.operationOneView.setVisibility(View.GONE);
				holder.operationTwoView.setVisibility(View.GONE);
				break;
			case 8:
				holder.stateView.setText(context.getString(R.string.order_refund_success));
				holder.operationOneView.setText("");
				holder.operationTwoView.setText("");
				
				holder.operationOneView.setVisibility(View.GONE);
				holder.operationTwoView.setVisibility(View.GONE);
				break;
			case 9:
				holder.stateView.setText(context.getString(R.string.order_already_cancel));
				holder.operationOneView.setText("");
				holder.operationTwoView.setText("");
				
				holder.operationOneView.setVisibility(View.GONE);
				holder.operationTwoView.setVisibility(View.GONE);
				break;
			case 10:
				holder.stateView.setText(context.getString(R.string.order_already_close));
				holder.operationOneView.setText("");
				holder.operationTwoView.setText("");
				
				holder.operationOneView.setVisibility(View.GONE);
				holder.operationTwoView.setVisibility(View.GONE);
				break;
			// An unmatched state hides both actions but does not set stateView, so that view keeps
			// the text from the row's previous binding.
			default:
				holder.operationOneView.setVisibility(View.GONE);
				holder.operationTwoView.setVisibility(View.GONE);
				break;
			}
			// Tags and listeners are set on every bind, because a recycled row may still carry a
			// different order.
			holder.operationOneView.setTag(order);
			holder.operationTwoView.setTag(order);
			// A new listener object holding this adapter is created on each bind, for both action
			// views.
			holder.operationOneView.setOnClickListener(new CartOrderClickListener(CartItemAdapter.this));
			holder.operationTwoView.setOnClickListener(new CartOrderCancelClickListener(CartItemAdapter.this));
			
			// stateHintView receives the state value as text from toStringOrEmpty, not the mapped
			// label.
			holder.stateHintView.setText(StringUtils.toStringOrEmpty(order.getState()));
			//加载图片
			if(order.getProvider() != null){
				AsynImageLoader.getInsatnce(context).showImageAsyn(holder.coverView,CommonUtil.buildImageUrl(StringUtils.toStringOrEmpty(order.getProvider().getCover()),2));
			}
		}
		return convertView;
	}

	/**
	 * Cached child views of one order row, created once per inflated row and reused through the
	 * row's tag.
	 */
	class CartItemViewHolder{
		
		private TextView nameView;
		private ImageView coverView;
		private ImageView eventsHintView;
		private TextView priceView;
		private TextView seatView;
		private TextView stateView;
		private TextView operationOneView;
		private TextView operationTwoView;
		private TextView customerManagerView;
		private TextView stateHintView;
	}
}
