/*
 * Turns order-list responses and errors into updates of the fragment's list, adapter, hint view
 * and pull state. succeed handles a returned Command with the key REQUEST_ORDER_DATA, and
 * otherHandleMessage handles DID_ERROR messages. Both paths end the pull animation so the list can
 * be pulled again.
 */
package com.pridavik.bar.fragment.winecart;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.CartOrder;
import com.pridavik.bar.entity.OrderInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpConnectionUtils;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;

/**
 * Applies order-list responses to the fragment. It runs on success (1) and on network failure
 * (-2), as long as data came back. A failed load puts back the page a pull-up advanced, so the
 * next pull-up asks for that page again.
 */
class CartOrderHandler extends HttpHandler {

    CartOrderHandler(CartItemFragment cartItemFragment, Context context) {
        super(context);
        fragment = cartItemFragment;
    }
    final CartItemFragment fragment;

    @Override
    protected void succeed(Object msg) {
        Command cmd = (Command) msg;
        if (cmd != null) {
            switch (cmd._cmdKey) {
                case CommandKeys.REQUEST_ORDER_DATA:
                    // The values 1 and -2 match Command.SUCCESS and NET_FAILURE; any other status
                    // counts as a failed load.
                    if ((cmd._isSuccess == 1) || (cmd._isSuccess == -2)) {
                        Object resData = cmd._resData;
                        if (resData != null) {
                            fragment.orderInfo = (OrderInfo) resData;
                            // A response for a different page is ignored: after a pull-up to page
                            // 3, a late reply for page 2 leaves the list as it is.
                            if (fragment.page == StringUtils.toIntOrZero(fragment.orderInfo.getPage())) {
                                // Appending needs a non-empty list and a page above 1; page 1 or
                                // an empty list takes the new results as the whole list.
                                if (fragment.orderList != null && !fragment.orderList.isEmpty() && fragment.page != 1) {
                                    fragment.orderList.addAll(fragment.orderInfo.getResultlist());
                                } else {
                                    if (fragment.orderList == null) {
                                        fragment.orderList = new ArrayList<CartOrder>();
                                    }
                                    fragment.orderList = fragment.orderInfo.getResultlist();
                                }
                                // The adapter is given the updated list after every applied page,
                                // whether it was appended to or replaced.
                                fragment.cartItemAdapter.setOrders(fragment.orderList);
                            }
                        }
                    } else if (fragment.page != 1) {
                        fragment.page--;
                    }
                    // The empty hint follows the list, including after a failed load, so it shows
                    // whenever no orders are held.
                    if (fragment.orderList != null && !fragment.orderList.isEmpty()) {
                        fragment.hintTv.setVisibility(View.GONE);
                    } else {
                        fragment.hintTv.setVisibility(View.VISIBLE);
                    }
                    fragment.orderListView.setLoading(false);
                    fragment.orderListView.onRefreshComplete();
                    break;
            }
            // The base handler still receives every command, including those with other keys.
            super.succeed(cmd);
        }
    }

    @Override
    protected void otherHandleMessage(Message msg) {
        // No answer came back: the page goes back and the pull ends, as succeed does for an answer.
        if (msg.what == HttpConnectionUtils.DID_ERROR) {
            if (fragment.page != 1) {
                fragment.page--;
            }
            fragment.orderListView.onRefreshComplete();
        }
    }
}
