/*
 * Lets the user pick drinks for an event booking at a bar and then hands the cart to the
 * order-submit screen. onCreate binds the views and adapters first. getAllViews then reads the
 * bar, event, seat and full-cut offers from the intent and sends a bar-wine request through
 * httpHandler. initTitleBar runs once wineInfo is set: it fills the category list and the
 * sectioned drink list, shows the offers and keeps the first ticket. Cart edits arrive through
 * onCartChanged, which recomputes the totals. submitOrder checks the payable amount against the
 * seat's minimum spend before moving on.
 */
package com.pridavik.bar.activity.events;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.listener.WineSelectionListener;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.order.OrderSubmitActivity;
import com.pridavik.bar.adapter.WineSectionAdapter;
import com.pridavik.bar.adapter.WineTypeAdapter;
import com.pridavik.bar.entity.FullCut;
import com.pridavik.bar.entity.Seat;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.entity.WineInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.popupWindow.OrderPopupWindow;
import com.pridavik.bar.view.ui.headlistview.PinnedHeaderListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * This activity is used to select wine for bar, activity view
 *
 */

public class BarEventsWineActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, WineSelectionListener{
	private double minConsume;
	
	private RelativeLayout bottomRl;
	private RelativeLayout stageRl;
	
	/**
	 * Cart popup: its delete, cart and submit buttons report to onClick, and this activity is also
	 * set as its callback.
	 */
	private OrderPopupWindow orderPopup;
	
	ListView leftListView;
	private PinnedHeaderListView rightListView;
	
	private Button cartBtn;
	private Button submitBtn;
	
	private TextView fullCutTv;
	
	private WineTypeAdapter wineTypeAdapter;
	WineSectionAdapter wineAdapter;
	
	WineInfo wineInfo;
	
	/**
	 * The current cart. onCartChanged replaces it with the caller's list, and the popup's delete
	 * button clears it in place.
	 */
	private List<Wine> selectedWines = new ArrayList<Wine>();
	
	/**
	 * Handles the bar-wine response. It is created as a field, so it exists before getAllViews
	 * sends the request.
	 */
	HttpHandler httpHandler = new WineDetailHandler(this, this);
	
	private int eventType;
	private Seat seat;
	private List<FullCut> fullCutList;
	
	private double eventsPrice;
	private String eventId;
	private String barId;
	private int totalCount;
	
	/**
	 * Sum of price × buy count over every cart line. It is shown on the cart button.
	 */
	private double totalPrice;
	/**
	 * Like totalPrice but without the ticket line when a ticket exists. submitOrder checks this
	 * value against the seat minimum.
	 */
	private double payablePrice;
	/**
	 * First entry of wineInfo's ticket list, or null when the list is null or empty.
	 */
	private Wine ticketWine;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_wine);
		
		initTitleViews();
		// Order matters: views, adapters and listeners exist before the data request goes out.
		getAllViews();
	}
	
	private void initTitleViews() {
		setTitle2(activity.getString(R.string.bar_choice_wine));
		setReturnButtonVisible(true);
		
		bottomRl = (RelativeLayout) findViewById(R.id.activity_order_wine_bottom_rl);
		stageRl = (RelativeLayout) findViewById(R.id.activity_order_wine_stage_rl);
		
		leftListView = (ListView) findViewById(R.id.activity_order_wine_left_lv);
		rightListView = (PinnedHeaderListView) findViewById(R.id.activity_order_wine_right_lv);
		
		cartBtn = (Button) findViewById(R.id.activity_order_wine_cart_btn);
		submitBtn = (Button) findViewById(R.id.activity_order_wine_submit_btn);
		
		fullCutTv = (TextView) findViewById(R.id.activity_order_wine_bar_full_cut_tv);
		
		wineTypeAdapter = new WineTypeAdapter(activity);
		// The drink adapter starts with no info; initTitleBar supplies it later. This activity is
		// passed in as its WineSelectionListener.
		wineAdapter = new WineSectionAdapter(activity, null, this);
		
		wineTypeAdapter.setShowAll(false);
		wineAdapter.setTicketsFirst(false);
		
		leftListView.setAdapter(wineTypeAdapter);
		rightListView.setAdapter(wineAdapter);
		
		leftListView.setOnItemClickListener(this);
		cartBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		bottomRl.setOnClickListener(this);
		
		orderPopup = new OrderPopupWindow(this);
		orderPopup.setOnClickListener(this);
		orderPopup.setCallback(this);
		
		// The scroll listener on the drink list gets this activity so it can reach the category
		// list and adapters.
		rightListView.setOnScrollListener(new SectionHighlightScrollListener(this));
	}
	
	private void getAllViews(){
		if (getIntent() != null) {
			// Unchecked cast. The list may be null when the extra is absent; initTitleBar and the
			// submit bundle both allow for that.
			fullCutList = (List<FullCut>) getIntent().getSerializableExtra("fullCutList");
			seat = (Seat) getIntent().getSerializableExtra("seat");
			barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
			eventId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("eventID"));
			// getIntExtra falls back to 2 for "typee" and 1 for "totalCount" when the caller did
			// not set them.
			eventType = getIntent().getIntExtra("typee", 2);
			totalCount = getIntent().getIntExtra("totalCount", 1);
			eventsPrice = StringUtils.parseDoubleOrZero(getIntent().getStringExtra("eventsPrice"));
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The wine request carries only the bar id as providerId.
			params.add(new BasicNameValuePair("providerId", barId));
			
			httpHandler.setShow(true);
			RequestCommand.getInstance().requestBarWine(activity, httpHandler, params);
		}
	}
	
	/**
	 * Precondition: wineInfo has been set. A null or empty category list shows a toast and closes
	 * the screen, because nothing could be listed.
	 */
	protected void initTitleBar() {
		if (wineInfo.getCategoryList() == null || wineInfo.getCategoryList().isEmpty()) {
			ToastUtils.show(activity, activity.getString(R.string.bar_choice_wine_fail_info));
			finish();
			return;
		}
		
		// Hidden by default. It is shown only if at least one non-null rule produced text.
		fullCutTv.setVisibility(View.GONE);
		if (fullCutList != null && !fullCutList.isEmpty()) {
			StringBuffer fullCutBf = new StringBuffer();
			
			for (FullCut cut : fullCutList) {
				if (cut != null) {
					// Each rule adds the "full" label, its condition, the "minus" label, its
					// cashback, then a space and a full-width semicolon.
					fullCutBf.append(activity.getString(R.string.bar_full)).append(StringUtils.toStringOrEmpty(cut.getCondition()))
						.append(activity.getString(R.string.bar_minus)).append(StringUtils.toStringOrEmpty(cut.getCashback())).append(" ；");
				}
			}
			
			if (StringUtils2.isNotEmpty(fullCutBf.toString())) {
				// Cuts only the final character. With two rules the text ends as rule1 + " ；" +
				// rule2 + " ", so the last semicolon goes but its space stays.
				fullCutTv.setText(fullCutBf.toString().substring(0, fullCutBf.toString().length() - 1));
				fullCutTv.setVisibility(View.VISIBLE);
			}
		}
		
		wineTypeAdapter.setTypes(wineInfo.getCategoryList());
		wineAdapter.setInfo(wineInfo);
		
		if (wineInfo.getTicketList() != null && !wineInfo.getTicketList().isEmpty()) {
			// Only the first ticket is used. onCartChanged compares against it to work out the
			// payable amount.
			ticketWine = wineInfo.getTicketList().get(0);
		}
	}

	/**
	 * Starts true and becomes false on the first category tap.
	 */
	boolean firstSelection = true;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		firstSelection = false;
		
		// Only visible rows exist as children, and child i is adapter position first visible + i.
		// The tapped row gets the highlight colour and the others become transparent.
		for (int i = 0; i < leftListView.getChildCount(); i++) {
			if (i + leftListView.getFirstVisiblePosition() == index) {
				leftListView.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.default_bg_color));
			}else {
				leftListView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		// 每个分组前有一个组头
		int position = 0;
		// Every section takes one header row plus its items in the right list. Example: section 0
		// has 3 drinks and section 1 has 2. Tapping index 2 gives (1+3)+(1+2) = 7, the header row
		// of section 2.
		for (int i = 0; i < index; i++) {
			position = position + 1;
			position = position + wineAdapter.getCountForSection(i);
		}
		
		rightListView.setSelection(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Empties the cart in place, redraws the list with no selections and resets the cart label
		// directly.
		case R.id.popup_order_delete_btn:
			selectedWines.clear();
			wineAdapter.setSelectedWines(selectedWines);
			wineAdapter.notifyDataSetChanged();
			cartBtn.setText("￥0.0");
			orderPopup.dismiss();
			break;
		case R.id.popup_order_cart_btn:
			orderPopup.dismiss();
			break;
		// The popup is dismissed before submitOrder, which may open the next screen.
		case R.id.popup_order_submit_btn:
			orderPopup.dismiss();
			submitOrder();
			break;
		// The cart button and the bottom bar do the same thing. Each loads the popup with the
		// current cart, the seat's minimum spend and the ticket, then shows it over stageRl.
		case R.id.activity_order_wine_cart_btn:
			if (orderPopup != null) {
				orderPopup.setData(selectedWines);
				if (seat != null) {
					orderPopup.setBarMinPay(StringUtils.parseDoubleOrZero(seat.getSpend()));
				}
				
				if (ticketWine != null) {
					orderPopup.setTicket(ticketWine);
				}
				
				orderPopup.show(stageRl);
			}
			break;
		case R.id.activity_order_wine_bottom_rl:
			if (orderPopup != null) {
				orderPopup.setData(selectedWines);
				if (seat != null) {
					orderPopup.setBarMinPay(StringUtils.parseDoubleOrZero(seat.getSpend()));
				}
				
				if (ticketWine != null) {
					orderPopup.setTicket(ticketWine);
				}
				
				orderPopup.show(stageRl);
			}
			break;
		case R.id.activity_order_wine_submit_btn:
			submitOrder();
			break;
		default:
			break;
		}
	}
	
	private void submitOrder(){
		// An empty cart stops the order with a toast.
		if (selectedWines == null || selectedWines.isEmpty()) {
			ToastUtils.show(activity, activity.getString(R.string.bar_choice_wine_no_info));
			return;
		}
		
		// 应付金额需超过卡座的最低消费
		if (seat != null && !(payablePrice >= StringUtils.parseDoubleOrZero(seat.getSpend()))) {
			// Reached when the payable amount is below the seat's spend. With spend 500 and
			// payable 500 the order goes on. Without a seat there is no minimum check.
			ToastUtils.show(activity, activity.getString(R.string.bar_choice_wine_no_least_consume_info));
			return;
		}
		
		// The keys mirror those getAllViews reads, so the submit screen gets the same extras plus
		// the cart under "data".
		Bundle data = new Bundle();
		data.putString("barID", barId);
		data.putString("eventID", eventId);
		// The cast needs a Serializable list; the initial ArrayList is one.
		data.putSerializable("data", (Serializable) selectedWines);
		data.putInt("typee", eventType);
		data.putSerializable("fullCutList", (Serializable) fullCutList);
		// eventsPrice is sent as a string, the same form getAllViews reads it in.
		data.putString("eventsPrice", String.valueOf(eventsPrice));
		data.putInt("totalCount", totalCount);
		
		startPage(activity, OrderSubmitActivity.class, data);
	}

	/**
	 * 更新选择的数据
	 * @param wines
	 */
	@Override
	public void onCartChanged(List<Wine> wines) {
		// Keeps the caller's list itself, not a copy. Both totals restart at zero, so an empty
		// list leaves them at 0.0.
		selectedWines = wines;
		
		totalPrice = 0.0;
		payablePrice = 0.0;
		
		for (Wine wine : wines) {
			totalPrice = StringUtils.add2(totalPrice, StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()), wine.getBuyCount()));
			
			// Lines whose id matches the ticket count only toward the total. Example: ticket 100×1
			// and a bottle 300×2 give total 700 and payable 600. With no ticket, payable follows
			// the running total.
			if (ticketWine != null && !wine.getId().equals(ticketWine.getId())) {
				payablePrice = StringUtils.add2(payablePrice, StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()), wine.getBuyCount()));
			}else if (ticketWine == null) {
				payablePrice = totalPrice;
			}
		}
		
		// The label uses the double's default text, e.g. 700.0 becomes "￥700.0".
		cartBtn.setText("￥" + totalPrice);
		
		wineAdapter.setSelectedWines(selectedWines);
		wineAdapter.notifyDataSetChanged();
	}
}
