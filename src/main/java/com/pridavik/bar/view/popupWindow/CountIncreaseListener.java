/*
 * Handles the plus icon on an order row. It reads the row's count TextView from the clicked view's
 * tag and the Wine from that TextView's tag, raises the count by one and has
 * OrderAdapter.updateCart store the new value.
 */
package com.pridavik.bar.view.popupWindow;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;

class CountIncreaseListener implements View.OnClickListener {
    final OrderPopupWindow.OrderAdapter adapter;

    CountIncreaseListener(OrderPopupWindow.OrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        TextView countTv = (TextView) view.getTag();
        String countStr = countTv.getText().toString().trim();
        // Blank text starts the count at 1.
        if (TextUtils.isEmpty(countStr)) {
            countTv.setText("1");
        } else {
            int count = StringUtils.parseIntOrZero(countStr);
            // 99 is the ceiling: a toast shows the limit and the cart is left unchanged.
            if(count==99){
                ToastUtils.showToast(adapter.getOwner().context, adapter.getOwner().context.getString(R.string.bar_most_limit));
                return;
            }else {
                count++;
                countTv.setText(count + "");
            }
        }
        // Re-reads the shown text so both branches pass the same value, e.g. "5" becomes 6 and
        // updateCart(6, wine) runs.
        adapter.updateCart(StringUtils.parseIntOrZero(countTv.getText().toString().trim()),(Wine) countTv.getTag());
    }
}
