/*
 * Shows a paged list of cart orders, filtered by an optional state. Each load builds a request
 * from the shared page and type fields and sends it through RequestCommand. CartOrderHandler
 * writes the result back into orderList, the adapter and the hint view. Pull-down, refresh and the
 * order_refresh event set page to 1 before loading, while pull-up increments it first. Tapping a
 * row opens OrderDetailActivity for that order.
 */
package com.pridavik.bar.fragment.winecart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.order.OrderDetailActivity;
import com.pridavik.bar.adapter.CartItemAdapter;
import com.pridavik.bar.entity.CartOrder;
import com.pridavik.bar.entity.OrderInfo;
import com.pridavik.bar.fragment.CurrentBaseFragment;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CartItemFragment extends CurrentBaseFragment implements AdapterView.OnItemClickListener {
    PullToRefreshListView   orderListView;
    TextView                hintTv;
    View                    barView;
    /**
     * The page last requested, starting at 1; the handler applies a response only when its page
     * number equals this value.
     */
    int                     page       = 1;
    CartItemAdapter         cartItemAdapter;
    OrderInfo               orderInfo;
    /**
     * A value of -1 means no state filter is sent; any other value goes out as the state
     * parameter.
     */
    private int             type       = -1;
    List<CartOrder>         orderList  = new ArrayList<CartOrder>();
    /**
     * One handler instance serves every request from this fragment, so responses from overlapping
     * loads all update the same fields.
     */
    HttpHandler             httpHandler = new CartOrderHandler(this, getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        barView = inflater.inflate(R.layout.fragment_cart_item, container, false);
        initView(barView);
        // The loading flag stays on until the first response arrives or the user touches the list.
        if (orderListView != null) {
            orderListView.setLoading(true);
        }
        initData();
        return barView;
    }

    @Override
    public void initView(View view) {
        hintTv = (TextView) view.findViewById(R.id.fragment_cart_item_hint_tv);
        orderListView = (PullToRefreshListView) view.findViewById(R.id.fragment_cart_item_lv);
        cartItemAdapter = new CartItemAdapter(getActivity());
        orderListView.setAdapter(cartItemAdapter);
        orderListView.setOnItemClickListener(this);
        // BOTH lets the list be pulled down to reload page 1 and pulled up to fetch the next page.
        orderListView.setMode(PullToRefreshBase.Mode.BOTH);
        orderListView.setOnTouchListener(new CartListTouchListener(this));
        orderListView.setOnRefreshListener(new CartRefreshListener(this));
        // An "order_refresh" event re-requests page 1 with the current filter.
        mEventManager.registerListener("order_refresh", new OrderRefreshListener(this));
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("page", page + ""));
        // Each request asks for a fixed page size of six rows.
        param.add(new BasicNameValuePair("rows", "6"));
        if (type != -1) {
            param.add(new BasicNameValuePair("state", type + ""));
        }
        param.add(new BasicNameValuePair("orderby", "asc"));
        httpHandler.setShow(false);
        RequestCommand.getInstance().requestOrderData(getActivity(), httpHandler, param, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (orderList == null || orderList.size() < position) {
            return;
        }
        // the list header takes position 0
        CartOrder cartOrder = orderList.get(position - 1);
        Bundle bundle = new Bundle();
        // The detail screen gets both the order number and the whole serialized order.
        bundle.putString("orderID", cartOrder.getOrderNo());
        bundle.putSerializable("cartOrder", cartOrder);
        startActivity(context, OrderDetailActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void refresh(int type) {
        this.type = type;
        // Resetting to page 1 makes the handler replace the list instead of appending to it.
        page = 1;
        initData();
    }

    /**
     * The type goes into the arguments so that initData can read it back after the fragment is
     * created.
     */
    public static CurrentBaseFragment newIntance(int type) {
        CartItemFragment cartItemFragment = new CartItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        cartItemFragment.setArguments(bundle);
        return cartItemFragment;
    }
}
