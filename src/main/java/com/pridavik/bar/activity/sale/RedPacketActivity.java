/*
 * Shows the user's coupons as a read-only, paged pull-to-refresh list. It reuses the choice
 * screen's layout and adapter with choosing turned off, and it has no confirm button. getAllViews
 * requests the page in pageIndex. RedPacketHandler stores the reply in saleInfo and calls
 * initTitleBar. RedPacketRefreshListener resets or advances pageIndex before each new request.
 */
package com.pridavik.bar.activity.sale;

import android.os.Bundle;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.ChoiceRedPacketAdapter;
import com.pridavik.bar.entity.Coupon;
import com.pridavik.bar.entity.SaleInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RedPacketActivity extends BaseActivity {

    PullToRefreshListView listView;

    private ChoiceRedPacketAdapter adapter;
    private List<Coupon> coupons;
    protected SaleInfo saleInfo;

    /**
     * Page number sent as "page". It starts at 1, is reset to 1 on pull-down and goes up by one on
     * pull-up.
     */
    int pageIndex = 1;
    HttpHandler requestHandler = new RedPacketHandler(this,this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_red_packet);
        initTitleViews();
        getAllViews();
    }

    private void initTitleViews() {
        setReturnButtonVisible(true);
        setTitle2("我的红包");


        listView = (PullToRefreshListView) findViewById(R.id.activity_choice_red_packet_lv);
        adapter = new ChoiceRedPacketAdapter(activity);
        // Turns off row selection in the shared adapter, so rows are only listed.
        adapter.setChoiceEnabled(false);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnTouchListener(new RedPacketTouchListener(this));
        listView.setOnRefreshListener(new RedPacketRefreshListener(this));

    }

    /**
     * Sets the loading flag before the request, and RedPacketHandler clears it when the
     * sale-ticket reply arrives. The rows value is fixed at 3.
     */
    final void getAllViews() {
        listView.setLoading(true);

        ArrayList pairs = new ArrayList();
        requestHandler.setShow(true);
        pairs.add(new BasicNameValuePair("page", pageIndex + ""));
        pairs.add(new BasicNameValuePair("rows", 3 + ""));

        RequestCommand.getInstance().requestSaleTicket(activity, requestHandler,
                pairs, true);
    }

    /**
     * Invoked by RedPacketHandler after it sets saleInfo. Page 1 replaces the rows, later pages are
     * appended to them. A missing result list keeps the adapter unchanged.
     */
    protected void initTitleBar() {
        if (saleInfo != null && saleInfo.getResultlist() != null) {
            // An empty coupons list is replaced rather than appended to, even when pageIndex is
            // above 1.
            if (coupons != null && !coupons.isEmpty() && pageIndex != 1) {
                coupons.addAll(saleInfo.getResultlist());
            } else {
                coupons = saleInfo.getResultlist();
            }
            adapter.setCoupons(coupons);
        }
    }
}
