/*
 * Backs a list of refund entries held as plain strings. It reports the list size, returns the
 * string at a position as the item and the position as the id, and inflates a row layout whose
 * three text views are cached in a holder kept in the tag. setItems stores the list without
 * notifying observers.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridavik.bar.R;

import java.util.List;

/**
 * 订单详情退单项
 */

public class RefundDetailAdapter extends BaseAdapter {

    private Context context;

    private List<String> items;

    public RefundDetailAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string at the position, or a boxed 0 when no list has been set.
        return items != null ? items.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefundDetailViewHolder holder = null;
        if(null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_refund_detail_item, null);
            holder = this.new RefundDetailViewHolder();
            convertView.setTag(holder);
            // The row layout reuses the order item view ids for its name, price and count fields.
            holder.nameView = (TextView) convertView.findViewById(R.id.adapter_order_item_name_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.adapter_order_item_price_tv);
            holder.countView = (TextView) convertView.findViewById(R.id.adapter_order_item_count_tv);
        } else {
            holder = (RefundDetailViewHolder) convertView.getTag();
        }

        String item = items.get(position);

        return convertView;
    }

    private final class RefundDetailViewHolder {
        private TextView nameView;
        private TextView priceView;
        private TextView countView;
    }

}
