/*
 * Drink shopping screen for an event order. onCreate wires the views and adapters, then reads the
 * seat, bar, event, type, count and price from the intent and requests the bar's drink list, with
 * WineHandler receiving the reply. initTitleBar and onItemClick read wineInfo, which this class
 * never assigns, so it must be set before they run. The adapter reports cart changes through
 * onCartChanged, which recomputes the full total and a total that excludes the ticket item.
 * Checkout then checks the seat's minimum spend before opening OrderSubmitActivity.
 */
package com.pridavik.bar.activity.events;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.order.OrderSubmitActivity;
import com.pridavik.bar.adapter.EventsWineAdapter;
import com.pridavik.bar.adapter.EventsWineTypeAdapter;
import com.pridavik.bar.listener.WineSelectionListener;
import com.pridavik.bar.entity.Seat;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.entity.WineInfo;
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

public class EventsWineActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		WineSelectionListener {

	private OrderPopupWindow orderPopup;
	private RelativeLayout bottomLayout, stageLayout;
	private ListView leftList, rightList;
	private Button cartButton, submitButton;
	WineInfo wineInfo;
	private EventsWineTypeAdapter typeAdapter;
	private EventsWineAdapter wineAdapter;
	private List<Wine> cartWines = new ArrayList<Wine>();
	/**
	 * totalPrice covers every cart line, while eligibleTotal leaves out lines whose id matches
	 * ticketWine and is the figure checked against the seat minimum.
	 */
	private double totalPrice, eligibleTotal, minPay;
	private String barId, eventId;
	private int eventType, totalCount;
	private Wine ticketWine;
	private Seat seat;
	private double eventsPrice;
	HttpHandler handler = new WineHandler(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_wine);

		// Views and adapters are created first, because the reply to the request sent next fills
		// those adapters.
		initTitleViews();
		getAllViews();
	}

	private void initTitleViews() {
		setTitle2("酒水选购");
		setReturnButtonVisible(true);

		bottomLayout = (RelativeLayout) findViewById(R.id.activity_order_wine_bottom_rl);
		stageLayout = (RelativeLayout) findViewById(R.id.activity_order_wine_stage_rl);
		leftList = (ListView) findViewById(R.id.activity_order_wine_left_lv);
		rightList = (ListView) findViewById(R.id.activity_order_wine_right_lv);
		cartButton = (Button) findViewById(R.id.activity_order_wine_cart_btn);
		submitButton = (Button) findViewById(R.id.activity_order_wine_submit_btn);

		typeAdapter = new EventsWineTypeAdapter(activity);
		wineAdapter = new EventsWineAdapter(activity);
		wineAdapter.setListener(this);
		leftList.setAdapter(typeAdapter);
		rightList.setAdapter(wineAdapter);

		leftList.setOnItemClickListener(this);
		cartButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);

		orderPopup = new OrderPopupWindow(this);
		orderPopup.setOnClickListener(this);
		orderPopup.setCallback(this);
	}

	private void getAllViews() {
		if (getIntent() != null) {
			seat = (Seat) getIntent().getSerializableExtra("seat");
			barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
			eventId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("eventID"));
			// Defaults apply when the extras are missing: typee 2 and a totalCount of 1.
			eventType = getIntent().getIntExtra("typee", 2);
			totalCount = getIntent().getIntExtra("totalCount", 1);
			eventsPrice = StringUtils.parseDoubleOrZero(getIntent().getStringExtra("eventsPrice"));
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("providerId", barId));
			handler.setShow(true);
			RequestCommand.getInstance().requestBarWine(activity, handler, params);
		}
	}

	protected void initTitleBar() {
		// Requires wineInfo to be non-null; an empty or missing category list shows a toast and
		// closes the screen.
		if (wineInfo.getCategoryList() != null && !wineInfo.getCategoryList().isEmpty()) {
			typeAdapter.setWineTypes(wineInfo.getCategoryList());
			if (wineInfo.getCategoryList().get(0) != null
					&& wineInfo.getCategoryList().get(0).getProductList() != null) {
				// The first category's products are shown on the right until another category is
				// tapped.
				wineAdapter.setWines(wineInfo.getCategoryList().get(0).getProductList());
			}
			if (wineInfo.getTicketList() != null && !wineInfo.getTicketList().isEmpty()) {
				// Only the first ticket entry is used, both to exclude it from eligibleTotal and
				// to show it in the cart popup.
				ticketWine = wineInfo.getTicketList().get(0);
			}
		} else {
			ToastUtils.showToast(activity, "获取酒水信息失败，请检查！");
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only clicks on the category list count, and the position indexes categoryList directly,
		// so the two lists must stay in the same order.
		if (leftList == parent && wineInfo.getCategoryList().get(position) != null
				&& wineInfo.getCategoryList().get(position).getProductList() != null) {
			typeAdapter.setSelectedPosition(position);
			typeAdapter.notifyDataSetChanged();
			wineAdapter.setWines(wineInfo.getCategoryList().get(position).getProductList());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Falls through: tapping the bottom bar opens the cart just like the cart button.
		case R.id.activity_order_wine_bottom_rl:
		case R.id.activity_order_wine_cart_btn:// 购物车
			if (null != orderPopup) {
				orderPopup.setData(cartWines);
				if (seat != null) {
					// The minimum spend is only set when the intent carried a seat.
					orderPopup.setBarMinPay(StringUtils.parseDoubleOrZero(seat.getSpend()));
				}
				if (null != ticketWine){
					orderPopup.setTicket(ticketWine);
				}
				orderPopup.show(stageLayout);
			}
			break;
		case R.id.activity_order_wine_submit_btn:// 结算
			submitOrder();
			break;
		// Popup buttons land in this switch because orderPopup was given this activity as its
		// click listener.
		case R.id.popup_order_delete_btn:// 清空
			cartWines.clear();
			wineAdapter.setSelectedWines(cartWines);
			wineAdapter.notifyDataSetChanged();
			// Matches the label format that onCartChanged produces for a zero total.
			cartButton.setText("￥0.0元");
			orderPopup.dismiss();
			break;
		case R.id.popup_order_cart_btn:// 继续选购
			orderPopup.dismiss();
			break;
		case R.id.popup_order_submit_btn:// 结帐
			orderPopup.dismiss();
			submitOrder();
			break;

		default:
			break;
		}
	}

	private void submitOrder() {
		if (cartWines == null || cartWines.isEmpty()) {
			ToastUtils.showToast(activity, "还没有选择酒！");
		} else {
			// Without a seat there is no minimum. With one, eligibleTotal must reach the seat
			// spend. For example, a spend of "500" and an eligibleTotal of 500 is accepted.
			if (seat == null || eligibleTotal >= StringUtils.parseDoubleOrZero(seat.getSpend())) {
				Bundle bb = new Bundle();
				bb.putString("barID", barId);
				bb.putString("eventID", eventId);
				// The cart list is cast to Serializable to go into the Bundle.
				bb.putSerializable("data", (Serializable) cartWines);
				bb.putInt("typee", eventType);
				bb.putString("eventsPrice", String.valueOf(eventsPrice));
				bb.putInt("totalCount", totalCount);
				startPage(activity, OrderSubmitActivity.class, bb);
			} else {
				ToastUtils.showToast(activity, "还没有达到最低消费");
			}
		}
	}

	@Override
	public void onCartChanged(List<Wine> wines) {
		// Adopts the list the adapter passes in, so a later clear in onClick empties that same
		// object.
		cartWines = wines;
		totalPrice = 0;
		eligibleTotal = 0;
		// E.g. a ticket line at 100 × 1 plus a drink at 200 × 2 gives totalPrice 500 and
		// eligibleTotal 400; with no ticketWine, eligibleTotal tracks the running totalPrice and
		// ends equal to it.
		for (Wine wine : wines) {
			totalPrice = StringUtils.add2(totalPrice,
					StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()), wine.getBuyCount()));
			if (ticketWine == null) {
				eligibleTotal = totalPrice;
			} else if (!wine.getId().equals(ticketWine.getId())) {
				eligibleTotal = StringUtils.add2(eligibleTotal,
						StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()), wine.getBuyCount()));
			}
		}
		cartButton.setText("￥" + totalPrice + "元");
		wineAdapter.setSelectedWines(cartWines);
		wineAdapter.notifyDataSetChanged();
	}
	
}
