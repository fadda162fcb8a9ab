/*
 * Lets the user pick one coupon from a paged pull-to-refresh list and sends it back to the calling
 * screen. getAllViews requests the page in pageIndex through ChoiceRedPacketHandler. The handler
 * stores the reply in saleInfo and calls initTitleBar, which merges the rows into coupons and the
 * adapter. The refresh listener changes pageIndex before each new request, so the activity,
 * handler and listeners all share pageIndex, listView and saleInfo.
 */
package com.pridavik.bar.activity.sale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.ChoiceRedPacketAdapter;
import com.pridavik.bar.entity.Coupon;
import com.pridavik.bar.entity.SaleInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ChoiceRedPacketActivity extends BaseActivity implements View.OnClickListener {

    PullToRefreshListView listView;

    private ChoiceRedPacketAdapter adapter;
    private List<Coupon> coupons;
    protected SaleInfo saleInfo;

    /**
     * Page number sent as "page". It starts at 1, pull-down resets it to 1 and pull-up adds one.
     */
    int pageIndex = 1;
    /**
     * Takes this activity both as its owner and as its context. It is created as a field, so it
     * already exists when onCreate calls getAllViews.
     */
    HttpHandler requestHandler = new ChoiceRedPacketHandler(this,this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_red_packet);
        initTitleViews();
        getAllViews();
    }

    private void initTitleViews() {
        setReturnButtonVisible(true);
        setTitle2("选择红包");
        setNextButtonVisible(true);
        setNextButtonText("确定");
        setNextClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.activity_choice_red_packet_lv);
        adapter = new ChoiceRedPacketAdapter(activity);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, which the refresh listener turns into reloading
        // page 1 and loading the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnTouchListener(new ChoiceRedPacketTouchListener(this));
        listView.setOnRefreshListener(new ChoiceRedPacketRefreshListener(this));

    }

    /**
     * Sets the loading flag and sends pageIndex with the fixed rows value 3.
     * ChoiceRedPacketHandler.succeed clears the flag when the reply arrives.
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
     * Called by the handler once saleInfo is set. Page 1 replaces the rows, later pages are appended
     * to them. A null result list leaves the adapter's current rows as they are.
     */
    protected void initTitleBar() {
        if (saleInfo != null && saleInfo.getResultlist() != null) {
            // An empty coupons list is replaced even after page 1. For example, with 3 rows shown
            // and pageIndex 2, the new rows are appended, giving 6.
            if (coupons != null && !coupons.isEmpty() && pageIndex != 1) {
                coupons.addAll(saleInfo.getResultlist());
            } else {
                coupons = saleInfo.getResultlist();
            }
            adapter.setCoupons(coupons);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_top_next_btn:

                // -1 from the adapter means no row is selected. A selection returns its position
                // and price with result code 4, then closes the screen.
                if (adapter.getSelectedPosition() != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("selectedRed", adapter.getSelectedPosition());
                    // The "redPacket" extra is the picked coupon's price.
                    intent.putExtra("redPacket", ((Coupon) adapter.getItem(adapter.getSelectedPosition())).getPrice());
                    setResult(4, intent);

                    finish();
                } else {
                    ToastUtils.showTip(activity, "请选择红包");
                }

                break;
            default:
                break;
        }
    }
}
