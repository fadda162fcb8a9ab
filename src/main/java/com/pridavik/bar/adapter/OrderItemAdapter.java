/*
 * Lists order line items (wines) with name, price prefixed by the ￥ sign, and a quantity. A flag
 * picks which quantity is shown: the ordered amount when showOrderCount is true, otherwise the
 * bought amount. The list and the flag are set by callers without notifying observers, and row
 * views are reused through a holder in the tag.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.utils.ValueUtils;

import java.util.List;

/**
 * 订单项目详情adapter
 *
 *
 */
public class OrderItemAdapter extends BaseAdapter {

    private Context context;

    private List<Wine> wines;

    /**
     * Defaults to false, so rows show the bought amount unless a caller turns it on.
     */
    private boolean showOrderCount = false;	//是否显示下单量

    public OrderItemAdapter(Context context) {
        this.context = context;
    }

    public void setWines(List<Wine> wines) {
        this.wines = wines;
    }

    public void setShowOrderCount(boolean showOrderCount) {
        this.showOrderCount = showOrderCount;
    }

    @Override
    public int getCount() {
        return wines != null ? wines.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the wine at the position, or a boxed 0 when no list has been set.
        return wines != null ? wines.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemViewHolder holder = null;
        if(null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_item, null);
            holder = this.new OrderItemViewHolder();
            // Setting the tag before the lookups works because the tag holds a reference to the
            // holder, whose fields are filled right after.
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.adapter_order_item_name_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.adapter_order_item_price_tv);
            holder.countView = (TextView) convertView.findViewById(R.id.adapter_order_item_count_tv);
        } else {
            holder = (OrderItemViewHolder) convertView.getTag();
        }

        Wine wine = wines.get(position);
        if(null != wine) {
            holder.nameView.setText(ValueUtils.toStr(wine.getName()));
            // The sign is placed in front of whatever ValueUtils.formatPrice returns for the
            // price.
            holder.priceView.setText("￥"+ValueUtils.formatPrice(wine.getPrice()));
            if(showOrderCount) {
                // Appending "" turns the int into its decimal text, so 3 becomes "3".
                holder.countView.setText(ValueUtils.toInt(wine.getOrderCount())+"");
            } else {
                holder.countView.setText(ValueUtils.toInt(wine.getBuyCount())+"");
            }
        }

        return convertView;
    }

    private final class OrderItemViewHolder {
        private TextView nameView;
        private TextView priceView;
        private TextView countView;
    }

}
