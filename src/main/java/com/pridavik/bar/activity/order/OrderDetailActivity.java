/*
 * Shows one order and the actions allowed on it. The launching intent supplies an order id and a
 * serialized CartOrder. getAllViews fills the screen from that CartOrder right away, and a detail
 * request for the id is sent through OrderDetailHandler. The order state sets the text and
 * visibility of the two buttons. onClick then decides what a press does by comparing the current
 * button text with the same string resources. The page listens for the "order_refresh" event, and
 * it broadcasts that event itself after a comment is saved.
 */
package com.pridavik.bar.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.bar.BarDetalisActivity;
import com.pridavik.bar.activity.comment.CommentActivity;
import com.pridavik.bar.activity.web.WebBrowserActivity;
import com.pridavik.bar.adapter.OrderItemAdapter;
import com.pridavik.bar.entity.CartOrder;
import com.pridavik.bar.entity.OrderDetailInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;
import com.pingplusplus.model.Refund;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Comes from the "cartOrder" extra and feeds every view filled in getAllViews and the bar id
     * used by the click actions. It stays null when the intent carries no order.
     */
    CartOrder cartOrder;

    private RelativeLayout topRl, twoRl, ticketRl, fullRl;

    private ImageView barCoverIv, eventsHintIv;

    private TextView barNameTv, seatTv, ticketPartTv, ticketTv, totalTv, orderTimeTv, orderNoTv, customerTv, phoneTv,
            realNameTv, payTypeTv, ticketCountTv, fullMinusTv;

    private Button oneBtn, twoBtn;

    private ListView listView;

    private OrderItemAdapter orderItemAdapter;

    /**
     * Read from the "orderID" extra and trimmed to empty when absent. It is sent as "orderId" in
     * the detail request and passed as "orderNo" to the cancel, pay and refund pages.
     */
    private String orderNo;

    /**
     * When non-null, supplies the product rows shown in the list by getAllViews.
     */
    OrderDetailInfo detailInfo;
    
    /**
     * One handler instance serves every request this page sends, and setShow(true) is called on it
     * before each one.
     */
    HttpHandler httpHandler=new OrderDetailHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleBar looks up views. initTitleViews runs after it
        // so that getAllViews finds the views and adapter ready.
        setContentView(R.layout.activity_order_detail);
        this.initTitleBar();
        this.initTitleViews();
    }

    private void initTitleBar()
    {
        this.setReturnButtonVisible(true);
        this.setTitle2(getResources().getString(R.string.order_detail));

        listView = (ListView)this.findViewById(R.id.activity_order_detail_lv);
        topRl = (RelativeLayout)this.findViewById(R.id.activity_order_detail_top_rl);
        twoRl = (RelativeLayout)this.findViewById(R.id.activity_order_detail_two_rl);
        ticketRl = (RelativeLayout)this.findViewById(R.id.activity_order_detail_ticket_rl);
        fullRl = (RelativeLayout)this.findViewById(R.id.activity_order_detail_full_rl);
        barCoverIv = (ImageView)this.findViewById(R.id.activity_order_detail_bar_cover_iv);
        eventsHintIv = (ImageView)this.findViewById(R.id.activity_order_detail_bar_cover_events_hint_iv);
        barNameTv = (TextView)this.findViewById(R.id.activity_order_detail_bar_name_tv);
        totalTv = (TextView)this.findViewById(R.id.activity_order_detail_total_tv);
        orderTimeTv = (TextView)this.findViewById(R.id.activity_order_detail_order_time_tv);
        orderNoTv = (TextView)this.findViewById(R.id.activity_order_detail_order_no_tv);
        customerTv = (TextView)this.findViewById(R.id.activity_order_detail_order_customer_tv);
        phoneTv = (TextView)this.findViewById(R.id.activity_order_detail_order_phone_tv);
        realNameTv = (TextView)this.findViewById(R.id.activity_order_detail_order_real_name_tv);
        payTypeTv = (TextView)this.findViewById(R.id.activity_order_detail_order_pay_type_tv);
        seatTv = (TextView)this.findViewById(R.id.activity_order_detail_seat_tv);
        ticketPartTv = (TextView)this.findViewById(R.id.activity_order_detail_ticket_part_tv);
        ticketTv = (TextView)this.findViewById(R.id.activity_order_detail_ticket_tv);
        ticketCountTv = (TextView)this.findViewById(R.id.activity_order_detail_ticket_count_tv);
        fullMinusTv = (TextView)this.findViewById(R.id.activity_order_detail_full_minus_tv);
        oneBtn = (Button)this.findViewById(R.id.activity_order_detail_one_btn);
        twoBtn = (Button)this.findViewById(R.id.activity_order_detail_two_btn);

        // The adapter is attached empty, with per-row counts turned on. Rows are added only when
        // getAllViews finds detailInfo set.
        orderItemAdapter = new OrderItemAdapter(activity);
        orderItemAdapter.setShowOrderCount(true);
        listView.setAdapter(orderItemAdapter);

        oneBtn.setOnClickListener(this);
        twoBtn.setOnClickListener(this);
        topRl.setOnClickListener(this);
        twoRl.setOnClickListener(this);
        // Subscribes to the same "order_refresh" event that onActivityResult broadcasts after a
        // successful comment.
        eventManager.registerListener("order_refresh", new OrderDetailEventListener(this));
    }

    final void initTitleViews()
    {
        if(getIntent() != null)
        {
            orderNo = StringUtils.trimNullToEmpty(getIntent().getStringExtra("orderID"));
            cartOrder = (CartOrder)getIntent().getSerializableExtra("cartOrder");
        }
        // Views are filled from the passed order before the server answers. With no order in the
        // intent they keep their layout defaults.
        if(cartOrder != null)
        {
            this.getAllViews();
        }
        
        // The detail request is sent whether or not an order was passed. It is keyed by orderNo,
        // which is empty if the extra was missing.
        List<NameValuePair> nameValuePairs=new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("orderId", orderNo));
        httpHandler.setShow(true);
        RequestCommand.getInstance().requestOrderDetail(activity, httpHandler, nameValuePairs, true);
    }

    final void getAllViews()
    {
        // The state picks the button labels, and those labels also choose the action in onClick.
        // For example, a state of "0" shows cancel and pay, while "2" shows only the comment
        // button. Changing a label here therefore changes what the button does.
        switch(StringUtils.parseIntOrZero(cartOrder.getState()))
        {
            case 1:
                oneBtn.setText("");
                twoBtn.setText(getResources().getString(R.string.order_to_refund));
                oneBtn.setVisibility(View.GONE);
                twoBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                oneBtn.setText(getResources().getString(R.string.order_to_comment));
                twoBtn.setText("");
                oneBtn.setVisibility(View.VISIBLE);
                twoBtn.setVisibility(View.GONE);
                break;
            case 3:
                oneBtn.setText(getResources().getString(R.string.order_to_reorder));
                twoBtn.setText("");
                oneBtn.setVisibility(View.VISIBLE);
                twoBtn.setVisibility(View.GONE);
                break;
            case 4:
                // States 4, 5, 7, 8, 9 and 10 give oneBtn a grey label that matches no onClick
                // branch, so pressing it does nothing.
                oneBtn.setText(getResources().getString(R.string.order_already_refund));
                oneBtn.setBackgroundColor(getResources().getColor(R.color.btn_grey_color));
                twoBtn.setText("");
                oneBtn.setVisibility(View.VISIBLE);
                twoBtn.setVisibility(View.GONE);
                break;
            case 5:
                oneBtn.setText(getResources().getString(R.string.order_refund_one));
                oneBtn.setBackgroundColor(getResources().getColor(R.color.btn_grey_color));
                twoBtn.setText("");
                oneBtn.setVisibility(View.VISIBLE);
                twoBtn.setVisibility(View.GONE);
                break;
            // This label is the one onClick answers with the refund info toast.
            case 6:
                oneBtn.setText(getResources().getString(R.string.order_refund_two));
                twoBtn.setText("");
                oneBtn.setVisibility(View.VISIBLE);
                twoBtn.setVisibility(View.GONE);
                break;
            case 7:
                oneBtn.setText(getResources().getString(R.string.order_refund_three));
                oneBtn.setBackgroundColor(getResources().getColor(R.color.btn_grey_color));
                twoBtn.setText("");
                oneBtn.setVisibility(View.VISIBLE);
                twoBtn.setVisibility(View.GONE);
                break;
            case 8:
                oneBtn.setText(getResources().getString(R.string.order_refund_success));
                oneBtn.setBackgroundColor(getResources().getColor(R.color.btn_grey_color));
                twoBtn.setText("");
                oneBtn.setVisibility(View.VISIBLE);
                twoBtn.setVisibility(View.GONE);
                break;
            case 9:
                oneBtn.setText(getResources().getString(R.string.order_already_cancel));
                oneBtn.setBackgroundColor(getResources().getColor(R.color.btn_grey_color));
                twoBtn.setText("");
                oneBtn.setVisibility(View.VISIBLE);
                twoBtn.setVisibility(View.GONE);
                break;
            case 10:
                oneBtn.setText(getResources().getString(R.string.order_already_close));
                oneBtn.setBackgroundColor(getResources().getColor(R.color.btn_grey_color));
                twoBtn.setText("");
                oneBtn.setVisibility(View.VISIBLE);
                twoBtn.setVisibility(View.GONE);
                break;
            case 0:
                oneBtn.setText(getResources().getString(R.string.order_to_cancel));
                twoBtn.setText(getResources().getString(R.string.order_to_pay));
                oneBtn.setVisibility(View.VISIBLE);
                twoBtn.setVisibility(View.VISIBLE);
                break;
            // Any other state number hides both buttons.
            default:
                oneBtn.setVisibility(View.GONE);
                twoBtn.setVisibility(View.GONE);
                break;
        }

        // The bar name and cover are set only when the order has a provider, and the cover loads
        // asynchronously into barCoverIv.
        if(cartOrder.getProvider() != null)
        {
            barNameTv.setText(StringUtils.trimNullToEmpty(cartOrder.getProvider().getName()));
            AsynImageLoader.getInsatnce(activity).showImageAsyn(barCoverIv,
                    CommonUtil.buildImageUrl(cartOrder.getProvider().getCover(), 2));
        }
        if(cartOrder.getSeat() != null)
        {
            seatTv.setText(StringUtils.trimNullToEmpty(cartOrder.getSeat().getName()));
        }
        // Type 2 orders show the events hint badge, and every other type hides it.
        if(StringUtils.parseIntOrZero(cartOrder.getTypee()) == 2)
        {
            eventsHintIv.setVisibility(View.VISIBLE);
        }
        else
        {
            eventsHintIv.setVisibility(View.GONE);
        }
        orderTimeTv.setText(getResources().getString(R.string.order_time) + StringUtils.trimNullToEmpty(cartOrder.getCreateTime()));
        orderNoTv.setText(getResources().getString(R.string.order_no) + StringUtils.trimNullToEmpty(cartOrder.getOrderNo()));
        // totalTv is written again further down from getAmount, so the amount, not the price, is
        // what finally shows.
        totalTv.setText("￥" + BigDecimal.valueOf(StringUtils.parseDoubleOrZero(cartOrder.getPrice())));
        if(cartOrder.getMemberSales() != null)
        {
            String phoneStr = cartOrder.getMemberSales().getPhoneNumber();
            // Only when the sales member has a phone number does the line get "---" plus the
            // number and become clickable. That listener is what lets onClick dial the number.
            if(StringUtils2.isNotEmpty(phoneStr))
            {
                customerTv.setText(getResources().getString(R.string.order_customer)
                        + StringUtils.trimNullToEmpty(cartOrder.getMemberSales().getRealName()) + "---" + phoneStr);
                customerTv.setOnClickListener(this);
            }
            else
            {
                customerTv.setText(getResources().getString(R.string.order_customer)
                        + StringUtils.trimNullToEmpty(cartOrder.getMemberSales().getRealName()));
            }
        }
        if(cartOrder.getMember() != null)
        {
            phoneTv.setText(getResources().getString(R.string.order_phone)
                    + StringUtils.trimNullToEmpty(cartOrder.getMember().getPhoneNumber()));
            realNameTv.setText(getResources().getString(R.string.order_real_name)
                    + StringUtils.trimNullToEmpty(cartOrder.getMember().getNickName()));
        }

        // The ticket count and ticket price appear only for type "2" orders that also carry an
        // activity. In every other case the ticket block and its heading are hidden.
        if(StringUtils.trimNullToEmpty(cartOrder.getTypee()).equals("2"))
        {
            if(cartOrder.getActivity() != null)
            {
                ticketCountTv.setText(StringUtils.toStringOrEmpty(Integer.valueOf(cartOrder.getTicketNum())));
                ticketTv.setText("￥" + StringUtils.toStringOrEmpty(Double.valueOf(cartOrder.getTicket())));

                ticketCountTv.setVisibility(View.VISIBLE);
                ticketTv.setVisibility(View.VISIBLE);
                ticketPartTv.setVisibility(View.VISIBLE);
                ticketRl.setVisibility(View.VISIBLE);

            }
            else
            {
                ticketRl.setVisibility(View.GONE);
                ticketPartTv.setVisibility(View.GONE);
            }
        }
        else
        {
            ticketRl.setVisibility(View.GONE);
            ticketPartTv.setVisibility(View.GONE);
        }
        totalTv.setText("￥" + StringUtils.parseDoubleOrZero(cartOrder.getAmount()));
        // A rebate shows as a deduction: a cashback of "5" displays as "－￥5.0". The row is hidden
        // when the order has no rebate.
        if(cartOrder.getOrderRebate() != null)
        {
            fullMinusTv.setText("－" + "￥" + StringUtils.parseDoubleOrZero(cartOrder.getOrderRebate().getCashback()));
            fullRl.setVisibility(View.VISIBLE);
        }
        else
        {
            fullRl.setVisibility(View.GONE);
        }
        payTypeTv.setText(getResources().getString(R.string.order_pay_type_info));

        // The product list is filled only once detailInfo is present. After notifyDataSetChanged,
        // the list view is passed to measureListViewHeight.
        if(detailInfo != null)
        {
            orderItemAdapter.setWines(detailInfo.getMemberProductList());
            orderItemAdapter.notifyDataSetChanged();

            CommonUtil.measureListViewHeight(listView);
        }
    }

    @Override
    public void onClick(View v)
    {
        // A fresh bundle is built for each click and is filled only by the branch that opens a
        // page.
        Bundle bundle = new Bundle();
        switch(v.getId())
        {
            case R.id.activity_order_detail_top_rl:
                if(cartOrder != null && cartOrder.getProvider() != null)
                {
                    bundle.putString("barID", cartOrder.getProvider().getId());
                    startPage(activity, BarDetalisActivity.class, bundle);
                }
                break;
            // customerTv gets this listener only when a sales phone number exists, so this branch
            // opens the dialer with that number.
            case R.id.activity_order_detail_order_customer_tv:
                if(cartOrder.getMemberSales() != null)
                {
                    String phoneStr = cartOrder.getMemberSales().getPhoneNumber();
                    this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr)));
                }
                break;
            case R.id.activity_order_detail_two_rl:
                // The QR code page opens only for state 1 and receives the order's bit matrix as
                // "codeUrl". Any other state, or no order, shows a hint toast instead.
                if(cartOrder != null && StringUtils.parseIntOrZero(cartOrder.getState()) == 1)
                {
                    bundle.putString("codeUrl", cartOrder.getBitMatrix());
                    startPage(activity, OrderCodeActivity.class, bundle);
                }
                else
                {
                    ToastUtils.showMessage(activity, getResources().getString(R.string.order_qrcode_info));
                }
                break;
            case R.id.activity_order_detail_one_btn:
                bundle.putString("orderNo", orderNo);
                // The branch is chosen by comparing the current label with string resources. A
                // label set in getAllViews or onActivityResult that matches none of these does
                // nothing.
                if(oneBtn.getText().toString().equals(getResources().getString(R.string.order_to_cancel)))
                {
                    startPage(activity, OrderCancelActivity.class, bundle);
                }
                else if(oneBtn.getText().toString().equals(getResources().getString(R.string.order_to_comment)))
                {
                    if(cartOrder != null && cartOrder.getProvider() != null)
                    {
                        bundle.putString("barID", cartOrder.getProvider().getId());
                        startPageForResult(activity, CommentActivity.class, bundle, 1001);
                    }
                }
                else if(oneBtn.getText().toString().equals(getResources().getString(R.string.order_to_reorder)))
                {
                    if(cartOrder != null && cartOrder.getProvider() != null)
                    {
                        bundle.putString("barID", cartOrder.getProvider().getId());
                        startPage(activity, BarDetalisActivity.class, bundle);
                        // Reorder opens the bar page and finishes this one, so pressing back does
                        // not return to the old order.
                        this.finish();
                    }
                }
                else if(oneBtn.getText().toString().equals(getResources().getString(R.string.order_refund_two)))
                {
                    ToastUtils.showMessage(activity, getResources().getString(R.string.order_refund_info));
                }
                break;
            case R.id.activity_order_detail_two_btn:
                bundle.putString("orderNo", orderNo);
                if(twoBtn.getText().toString().equals(getResources().getString(R.string.order_to_pay)))
                {
                    // The order amount is passed as "orderPrice", which OrderPayActivity parses
                    // into its price.
                    if(cartOrder != null)
                    {
                        bundle.putString("orderPrice", cartOrder.getAmount());
                        startPage(activity, OrderPayActivity.class, bundle);
                    }
                }
                else if(twoBtn.getText().toString().equals(getResources().getString(R.string.order_to_refund)))
                {
                    startPage(activity, OrderRefundActivity.class, bundle);
                }
                break;

            default:
                break;
        }
    }

    /**
     * On success, shows a toast. On failure, a message containing "http" is cut from its first
     * "http" to the end and opened in WebBrowserActivity as "url". Otherwise the failure text is
     * shown after the fail prefix, and a null refund shows the fail prefix with "！".
     */
    protected void showRefundResult(Refund refund)
    {
        if(refund != null)
        {
            if(refund.getSucceed())
            {
                ToastUtils.showMessage(activity, getResources().getString(R.string.order_refund_success));
            }
            else
            {
                if(StringUtils.trimNullToEmpty(refund.getFailureMsg()).contains("http"))
                {
                    String url = StringUtils.trimNullToEmpty(refund.getFailureMsg())
                            .substring(StringUtils.trimNullToEmpty(refund.getFailureMsg()).indexOf("http"));
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startPage(activity, WebBrowserActivity.class, bundle);
                }
                else
                {
                    ToastUtils.showMessage(activity, getResources().getString(R.string.order_refund_fail) + ":"
                            + StringUtils.trimNullToEmpty(refund.getFailureMsg()));
                }
            }
        }
        else
        {
            ToastUtils
                    .showMessage(activity, getResources().getString(R.string.order_refund_fail) + "！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode)
        {
            case 1001:
                // Request 1001 is the comment page. When it returns commentFlag true, oneBtn gets
                // the already-commented label, which matches no onClick branch, and
                // "order_refresh" is broadcast.
                if(data != null)
                {
                    boolean commentFlag = data.getBooleanExtra("commentFlag", false);
                    if(commentFlag)
                    {
                        oneBtn.setText(getResources().getString(R.string.order_already_comment));
                        eventManager.sendBroadcast("order_refresh",(Intent)null);
                    }
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a refund request for orderNo, with a single-space reason, through the shared
     * httpHandler.
     */
    private void requestRefund2()
    {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("orderId", orderNo));
        nameValuePairs.add(new BasicNameValuePair("reason", " "));
        httpHandler.setShow(true);
        RequestCommand.getInstance().requestRefund(activity, httpHandler, nameValuePairs, true);
    }

}
