/*
 * Takes an order number and amount from the intent, shows the amount due and lets the user pick
 * one of two payment channels. Pressing submit sends the pay request through OrderPayHandler. The
 * outcome arrives in onActivityResult under REQUEST_PAY with a "pay_result" extra. Success and
 * cancel both return to MainActivity, while fail and invalid show a dialog.
 */
package com.pridavik.bar.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener
{

    private TextView totalTv, submitTv;

    private static final String WX_CHANNEL = "wx";
    private static final String ALIPAY_CHANNEL = "alipay";
    private ImageView alipayIv, wxpayIv;

    private String orderNo;
    private BigDecimal price;
    /**
     * A value of 1 sends ALIPAY_CHANNEL, and any other value sends WX_CHANNEL. The second icon
     * sets it to 2. It starts at 1, so that channel is sent if the user never taps.
     */
    private int payChannel = 1;

    /**
     * The request code that onActivityResult checks for payment results.
     */
    private static final int REQUEST_PAY = 1;

    HttpHandler httpHandler = new OrderPayHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        this.initTitleBar();
        this.initTitleViews();
    }

    private void initTitleBar()
    {
        this.setReturnButtonVisible(true);
        this.setTitle2(activity.getString(R.string.order_confirm_pay));

        totalTv = (TextView)this.findViewById(R.id.activity_order_pay_total_tv);
        submitTv = (TextView)this.findViewById(R.id.activity_order_pay_submit_tv);
        alipayIv = (ImageView)this.findViewById(R.id.activity_order_pay_alipay_right_iv);
        wxpayIv = (ImageView)this.findViewById(R.id.activity_order_pay_wxpay_right_iv);
        submitTv.setOnClickListener(this);
        alipayIv.setOnClickListener(this);
        wxpayIv.setOnClickListener(this);
    }

    private void initTitleViews()
    {
        if(getIntent() != null)
        {
            orderNo = StringUtils.trimNullToEmpty(getIntent().getStringExtra("orderNo"));
            // "orderPrice" is parsed to a double and then to BigDecimal, so "25" becomes 25.0. It
            // shows as "￥25.0", and the same text is sent as "amount".
            price = BigDecimal.valueOf(StringUtils.parseDoubleOrZero(getIntent().getStringExtra("orderPrice")));
            totalTv.setText(Html.fromHtml("<font color='black'>" + activity.getString(R.string.order_no_pay)
                    + "</font> ￥" + price));
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.activity_order_pay_alipay_right_iv:
                // Each icon marks itself selected and the other unselected, keeping the display in
                // step with payChannel.
                alipayIv.setBackgroundResource(R.drawable.item_right_selected);
                wxpayIv.setBackgroundResource(R.drawable.item_right_no_selected);
                payChannel = 1;
                break;
            case R.id.activity_order_pay_wxpay_right_iv:
                alipayIv.setBackgroundResource(R.drawable.item_right_no_selected);
                wxpayIv.setBackgroundResource(R.drawable.item_right_selected);
                payChannel = 2;
                break;
            case R.id.activity_order_pay_submit_tv:
                this.getAllViews();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the pay request: the chosen channel, the price text as amount, and orderNo as
     * order_no, subject and body. It is then sent with the progress display turned on.
     */
    private void getAllViews()
    {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        if(payChannel == 1)
        {
            nameValuePairs.add(new BasicNameValuePair("channel", ALIPAY_CHANNEL));
        }
        else
        {
            nameValuePairs.add(new BasicNameValuePair("channel", WX_CHANNEL));
        }
        nameValuePairs.add(new BasicNameValuePair("amount", price.toString()));
        nameValuePairs.add(new BasicNameValuePair("client_ip", "127.0.0.1"));
        nameValuePairs.add(new BasicNameValuePair("order_no", orderNo));
        nameValuePairs.add(new BasicNameValuePair("subject", orderNo));
        nameValuePairs.add(new BasicNameValuePair("body", orderNo));

        httpHandler.setShow(true);
        httpHandler.setContext(activity);
        RequestCommand.getInstance().requestPayOrder(activity, httpHandler, nameValuePairs, true);
    }

    /**
     * onActivityResult 获得支付结果，如果想要获得支付结果的数据请在此处进行处理。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        submitTv.setOnClickListener(this);
        if(requestCode == REQUEST_PAY)
        {

            // Only RESULT_OK results are read, and pay_result is compared literally against four
            // values. Any other value leaves the page unchanged.
            if(resultCode == Activity.RESULT_OK)
            {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");

                Bundle bundle = new Bundle();
                bundle.putString("index", "2");

                // Success and cancel both reopen MainActivity with index "2", clearing the
                // activities above it, and close this page. Fail and invalid keep the user here.
                if(result.equals("success"))
                {
                    startPageWithFlags(activity, MainActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.finish();
                }
                else if(result.equals("fail"))
                {
                    showPayDialog(result, errorMsg, extraMsg);
                }
                else if(result.equals("cancel"))
                {
                    startPageWithFlags(activity, MainActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.finish();
                }
                else if(result.equals("invalid"))
                {
                    showPayDialog(result, errorMsg, extraMsg);
                }

            }
        }
    }

    /**
     * The message is the result word followed by each non-empty error and extra text on its own
     * line. For example, "fail" plus an error makes two lines. The OK button only dismisses the
     * dialog.
     */
    public void showPayDialog(String order, String errorMsg, String extraMsg)
    {
        String msg = order;
        if(errorMsg != null && errorMsg.length() != 0)
            msg += "\n" + errorMsg;
        if(extraMsg != null && extraMsg.length() != 0)
            msg += "\n" + extraMsg;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(activity.getString(R.string.hint));
        builder.setPositiveButton(activity.getString(R.string.ok), null);
        builder.create().show();
    }

    /**
     * Pairs a text label with a float amount.
     */
    class AmountEntry
    {
        String label;
        float amount;

        public AmountEntry(String label, float amount)
        {
            this.label = label;
            this.amount = amount;
        }
    }
}
