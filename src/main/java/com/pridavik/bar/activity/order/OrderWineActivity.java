/*
 * Lets the user pick drinks for a bar order and forwards the selection to OrderSubmitActivity.
 * onCreate wires the views and adapters, then getAllViews reads the seat, IDs and order type from
 * the intent and requests the bar's wine list. WineListHandler stores the reply in wineInfo and
 * calls initTitleBar to fill both lists. Cart edits arrive through onCartChanged, which recomputes
 * the totals. submitOrder checks the seat's minimum spend before starting the submit screen.
 */
package com.pridavik.bar.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pridavik.bar.R;
import com.pridavik.bar.listener.WineSelectionListener;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.WineAdapter;
import com.pridavik.bar.adapter.WineTypeAdapter;
import com.pridavik.bar.entity.Seat;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.entity.WineInfo;
import com.pridavik.bar.entity.WineType;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.popupWindow.OrderPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 酒水选购Activity
 */

public class OrderWineActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, WineSelectionListener {
    /**
     * Anchor view that the order popup is shown against.
     */
    private RelativeLayout stageLayout;
    private ListView leftListView;
    private ListView rightListView;
    private Button cartButton;
    private Button submitButton;
    /**
     * Clicking the bottom bar opens the same popup as the cart button.
     */
    private RelativeLayout bottomLayout;

    private WineTypeAdapter wineTypeAdapter;
    private WineAdapter wineAdapter;
    
    /**
     * Its clicks and its callback both come back to this activity.
     */
    private OrderPopupWindow orderPopup;
    
    /**
     * Replaced by the list handed to onCartChanged, so clearing it also empties that caller's list.
     */
    private List<Wine> selectedWines = new ArrayList<Wine>();
    /**
     * Sum of price times buy count over selectedWines, recomputed by each onCartChanged.
     */
    private double totalPrice;
	private String barId;
    private String eventId;
    private int orderType;
    private Seat seat;						//座位
    /**
     * Set to the first entry of the ticket list, or left null when the reply has no tickets.
     */
    private Wine ticketWine;				//小票
    private double amount;
	/**
	 * Amount compared with the seat's spend in submitOrder.
	 */
	private double ticketPayTotal;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wine);
        
        // initTitleViews must run before getAllViews, because the request's reply calls
        // initTitleBar, which uses the adapters created there.
        initTitleViews();
        getAllViews();
    }

    private void initTitleViews() {
        setTitle2("酒水选购");
        setReturnButtonVisible(true);
        bottomLayout = (RelativeLayout) findViewById(R.id.activity_order_wine_bottom_rl);
        stageLayout = (RelativeLayout) findViewById(R.id.activity_order_wine_stage_rl);
        leftListView = (ListView) findViewById(R.id.activity_order_wine_left_lv);
        rightListView = (ListView) findViewById(R.id.activity_order_wine_right_lv);
        cartButton = (Button) findViewById(R.id.activity_order_wine_cart_btn);
        submitButton = (Button) findViewById(R.id.activity_order_wine_submit_btn);
        
        wineTypeAdapter = new WineTypeAdapter(activity);
        wineAdapter = new WineAdapter(activity);
        // Registers this activity as the adapter's WineSelectionListener so the adapter can reach
        // onCartChanged.
        wineAdapter.setListener(this);
        leftListView.setAdapter(wineTypeAdapter);
        rightListView.setAdapter(wineAdapter);
        
        leftListView.setOnItemClickListener(this);
        cartButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        
        orderPopup = new OrderPopupWindow(this);
        orderPopup.setOnClickListener(this);
        orderPopup.setCallback(this);
    }
    
    private void getAllViews() {
        // Without an intent nothing is requested and both lists stay empty.
        if(getIntent() != null){
        	seat = (Seat) getIntent().getSerializableExtra("seat");
        	barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
        	eventId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("eventID"));
        	// The order type defaults to 1 when the "typee" extra is absent, and is passed
        	// unchanged to OrderSubmitActivity.
        	orderType = getIntent().getIntExtra("typee", 1);
            
        	ArrayList<NameValuePair> requestData = new ArrayList<NameValuePair>();
        	requestData.add(new BasicNameValuePair("providerId", barId));
        	requestHandler.setShow(true);
        	RequestCommand.getInstance().requestBarWine(activity, requestHandler, requestData);
        }
    }

    HttpHandler requestHandler = new WineListHandler(this, this);
    WineInfo wineInfo;
    
    protected void initTitleBar() {
    	// A missing or empty category list closes the screen with a toast instead of filling the
    	// lists.
    	if(wineInfo.getCategoryList() == null || wineInfo.getCategoryList().isEmpty()){
    		ToastUtils.showToast(activity, "获取酒水信息失败，请检查！");
    		finish();
    	} else {
    		wineTypeAdapter.setTypes(wineInfo.getCategoryList());
    		// The right list starts with the ticket list, matching left position 0 in onItemClick.
    		wineAdapter.setWines(wineInfo.getTicketList());
    		
    		// The first ticket becomes ticketWine, which onCartChanged and the popup use; with no
    		// tickets it stays null.
    		if(wineInfo.getTicketList() != null && !wineInfo.getTicketList().isEmpty())
    			ticketWine = wineInfo.getTicketList().get(0);
    	}
	}
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (leftListView == parent) {
            // Left position 0 is the ticket entry, and position n maps to category n-1. For
            // example, position 3 shows categoryList[2].
            if (position == 0) {
            	wineTypeAdapter.setSelectedIndex(position);
            	wineTypeAdapter.notifyDataSetChanged();
            	wineAdapter.setWines(wineInfo.getTicketList());
            } else if (wineInfo.getCategoryList().get(position - 1) != null && wineInfo.getCategoryList().get(position - 1).getProductList() != null){
            	wineTypeAdapter.setSelectedIndex(position);
            	wineTypeAdapter.notifyDataSetChanged();
            	wineAdapter.setWines(wineInfo.getCategoryList().get(position - 1).getProductList());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_order_wine_cart_btn:		//点击购物车
            	if(orderPopup != null){
            		// Each opening refreshes the popup with the current cart, the seat's minimum
            		// spend and the ticket.
            		orderPopup.setData(selectedWines);
            		if(seat != null){
            			orderPopup.setBarMinPay(StringUtils.parseDoubleOrZero(seat.getSpend()));
            		}
            		if(ticketWine != null)
            			orderPopup.setTicket(ticketWine);
                    orderPopup.show(stageLayout);
            	}
                break;
            case R.id.activity_order_wine_bottom_rl:	//点击底部栏弹出
            	if(orderPopup != null){
            		orderPopup.setData(selectedWines);
            		if(seat != null){
            			orderPopup.setBarMinPay(StringUtils.parseDoubleOrZero(seat.getSpend()));
            		}
            		if(ticketWine != null)
            			orderPopup.setTicket(ticketWine);
                    orderPopup.show(stageLayout);
            	}
                break;
            case R.id.activity_order_wine_submit_btn:	//点击提交订单
            	submitOrder();
                break;
            
            case R.id.popup_order_delete_btn:		//点击清空
            	// totalPrice and ticketPayTotal keep their last values here. submitOrder still
            	// rejects the emptied cart through its empty check.
            	selectedWines.clear();
            	wineAdapter.setCart(selectedWines);
            	wineAdapter.notifyDataSetChanged();
            	// Matches what onCartChanged writes for a zero total: "￥" + 0.0 + "元" gives "￥0.0元".
            	cartButton.setText("￥0.0元");
            	orderPopup.dismiss();
                break;
            case R.id.popup_order_cart_btn:		//点击购物车
            	orderPopup.dismiss();
                break;
            case R.id.popup_order_submit_btn:	//点击提交订单
            	// The popup closes even if submitOrder then rejects the cart.
            	orderPopup.dismiss();
            	submitOrder();
                break;
        }
    }
    
    private void submitOrder() {
    	if(selectedWines == null || selectedWines.isEmpty()){
    		ToastUtils.showToast(activity, "还没有选择酒！");
    		return;
    	}
		// The total must reach the seat's spend, so a spend of "500" with 500.0
		// selected is accepted. Without a seat no minimum applies.
		if(seat != null && !(ticketPayTotal >= StringUtils.parseDoubleOrZero(seat.getSpend()))){
			ToastUtils.showToast(activity, "还没有达到最低消费");
			return;
		}
		
    	Bundle data = new Bundle();
		data.putString("barID", barId);
		// seat and ticket are put as they are, so either may be null in the bundle.
		data.putSerializable("seat", seat);
		data.putSerializable("ticket", ticketWine);
		// This cast holds only if the list given to onCartChanged is Serializable.
		data.putSerializable("data", (Serializable) selectedWines);
		data.putInt("typee", orderType);
		startPage(activity, OrderSubmitActivity.class, data);
    }

	@Override
	public void onCartChanged(List<Wine> data) {
		// The adapter's list is kept by reference rather than copied.
		selectedWines = data;
		totalPrice = 0;
		ticketPayTotal = 0;
		//计算总价及计入最低消费的金额
		for (Wine wine : data) {
		    totalPrice = StringUtils.add2(totalPrice, StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()), wine.getBuyCount()));
		    // A ticket wine, or any wine when there is no ticket, resets ticketPayTotal to the
		    // running totalPrice; other wines add their cost. With ticket T, [A 100, T 50] gives
		    // 100, then 150. [T 50, A 100] gives 50, then 150.
		    if(ticketWine == null || wine.getId().equals(ticketWine.getId()))
		    	ticketPayTotal = totalPrice;
		    else
		    	ticketPayTotal = StringUtils.add2(ticketPayTotal, StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()), wine.getBuyCount()));
        }
		// Shows the raw double, so a total of 150.0 appears as "￥150.0元".
		cartButton.setText("￥"+totalPrice+"元");
    	// Hands the new cart to the adapter and redraws the right list with it.
    	wineAdapter.setCart(selectedWines);
    	wineAdapter.notifyDataSetChanged();
	}
    
}
