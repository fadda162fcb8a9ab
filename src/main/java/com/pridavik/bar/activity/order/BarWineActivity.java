/*
 * Shows a bar's drinks in two linked lists, categories on the left and a sectioned drink list on
 * the right, and builds a cart to pass on to OrderSubmitActivity. getAllViews reads the order
 * context from the intent and requests the bar's drinks. initTitleBar then fills both lists from
 * wineInfo. Cart changes arrive through onCartChanged, which recomputes the shown total and the
 * spend that counts toward the seat minimum. submitOrder checks that minimum and forwards
 * everything in a Bundle.
 */
package com.pridavik.bar.activity.order;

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
 * 酒吧酒水列表Activity
 *
 */
public class BarWineActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, WineSelectionListener{
	private String barId, eventId;
	/**
	 * Package-visible, like wineInfo, wineAdapter and scrollSync, so helpers in this package built
	 * with this activity can reach it.
	 */
	ListView leftList;
	private PinnedHeaderListView rightList;
	private Button cartButton, submitButton;
	WineInfo wineInfo;
	private RelativeLayout stageLayout, bottomLayout;
	private WineTypeAdapter typeAdapter;
	WineSectionAdapter wineAdapter;
	private OrderPopupWindow popupWindow;
	private List<Wine> cartWines = new ArrayList<Wine>();
	private List<FullCut> fullCutList;
	private Wine ticket;
	private Seat seat;
	/**
	 * totalPrice is the cart total shown on the cart button. consumePrice is the same total
	 * without the ticket, and it is the figure compared with the seat's minimum spend.
	 */
	private double defaultPrice, totalPrice, consumePrice, eventsPrice;
	/**
	 * orderType comes from the "typee" extra and defaults to 1. With 1, tickets are listed first
	 * when the bar has any.
	 */
	private int orderType, totalCount;
	boolean scrollSync = true;
	private TextView fullCutText;
	/**
	 * Created when the activity is constructed, so the response handler exists before getAllViews
	 * sends the request.
	 */
	HttpHandler requestHandler = new BarWineHttpHandler(this,BarWineActivity.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_wine);
		initTitleViews();
		getAllViews();
	}

	private void initTitleViews() {
		setTitle2(activity.getString(R.string.bar_choice_wine));
		setReturnButtonVisible(true);
		bottomLayout = (RelativeLayout) findViewById(R.id.activity_order_wine_bottom_rl);
		stageLayout = (RelativeLayout) findViewById(R.id.activity_order_wine_stage_rl);
		leftList = (ListView) findViewById(R.id.activity_order_wine_left_lv);
		rightList = (PinnedHeaderListView) findViewById(R.id.activity_order_wine_right_lv);
		cartButton = (Button) findViewById(R.id.activity_order_wine_cart_btn);
		submitButton = (Button) findViewById(R.id.activity_order_wine_submit_btn);
		fullCutText = (TextView) findViewById(R.id.activity_order_wine_bar_full_cut_tv);
		typeAdapter = new WineTypeAdapter(activity);
		wineAdapter = new WineSectionAdapter(activity,null,this);
		leftList.setAdapter(typeAdapter);
		rightList.setAdapter(wineAdapter);
		leftList.setOnItemClickListener(this);
		cartButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		popupWindow = new OrderPopupWindow(this);
		popupWindow.setOnClickListener(this);
		popupWindow.setCallback(this);
		rightList.setOnScrollListener(new WineListScrollListener(this));
	}
	
	private void getAllViews() {
		if(getIntent() != null){
			// If these extras are missing, fullCutList and seat stay null. A null seat later means
			// there is no minimum spend to meet.
			fullCutList = (List<FullCut>)getIntent().getSerializableExtra("fullCutList");
			seat = (Seat)getIntent().getSerializableExtra("seat");
			barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
			eventId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("eventID"));
			orderType = getIntent().getIntExtra("typee", 1);
			totalCount = getIntent().getIntExtra("totalCount", 1);
			// eventsPrice comes in as a string and is passed on as a string again in submitOrder.
			eventsPrice = StringUtils.parseDoubleOrZero(getIntent().getStringExtra("eventsPrice"));
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("providerId", barId));
			requestHandler.setShow(true);
			RequestCommand.getInstance().requestBarWine(activity,requestHandler,params);
		}
	}
	
	/**
	 * Fills the screen from wineInfo, so wineInfo must be set first. An empty or missing category
	 * list leaves nothing to order, so the screen shows a toast and closes.
	 */
	protected void initTitleBar() {
		if(wineInfo.getCategoryList() == null || wineInfo.getCategoryList().isEmpty()){
			ToastUtils.showToast(activity, activity.getString(R.string.bar_choice_wine_fail_info));
			finish();
		}else{
			fullCutText.setVisibility(View.GONE);
			if(fullCutList != null && !fullCutList.isEmpty()){
				// Builds one line of discount rules, each written as full, condition, minus,
				// cashback and then a separator.
				StringBuffer sb = new StringBuffer();
				for(FullCut fc : fullCutList){
					if(fc != null){
						sb.append(activity.getString(R.string.bar_full)).append(" ").append(StringUtils.toStringOrEmpty(fc.getCondition())).append(" ")
						.append(activity.getString(R.string.bar_minus)).append(" ").append(StringUtils.toStringOrEmpty(fc.getCashback())).append(" ；");
					}
				}
				if(StringUtils2.isNotEmpty(sb.toString())){
					// Drops the last character, the trailing separator. For example, a single rule
					// with condition 100 and cashback 20 ends in "20 ；" and is shown ending in "20
					// ".
					fullCutText.setText(sb.toString().substring(0, sb.toString().length() - 1));
					fullCutText.setVisibility(View.VISIBLE);
				}
			}
			typeAdapter.setTypes(wineInfo.getCategoryList());
			if(orderType == 1 && wineInfo.getTicketList() != null && !wineInfo.getTicketList().isEmpty()){
				typeAdapter.setShowAll(true);
				wineAdapter.setTicketsFirst(true);
			}else{
				wineAdapter.setTicketsFirst(false);
				typeAdapter.setShowAll(false);
			}
			wineAdapter.setInfo(wineInfo);
			if(wineInfo.getTicketList() != null && !wineInfo.getTicketList().isEmpty()){
				// The first ticket is remembered whatever orderType is. It is left out of
				// consumePrice and handed to the popup and to the next screen.
				ticket = wineInfo.getTicketList().get(0);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(leftList == parent){
			int headerPosition = 0;
			// Cleared just before the right list is moved by code rather than by the user's own
			// scrolling.
			scrollSync = false;
			// Only rows on screen exist as children, so child index i is matched to adapter
			// position i plus the first visible position before highlighting.
			for(int i = 0;i< leftList.getChildCount();i++){
				
				if(i + leftList.getFirstVisiblePosition() == position){
					leftList.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.default_bg_color));
				}else{
					leftList.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
				}
			}
			// 右侧列表中每个分类前还有一个分类头
			for (int i = 0; i < position; i++) {
				// Each earlier section adds its items plus one header. For example, with sections
				// of 3 and 2 items, clicking category 2 jumps to (3+1)+(2+1) = 7, the header of
				// the third section.
				headerPosition = headerPosition + wineAdapter.getCountForSection(i) + 1;
			}
			rightList.setSelection(headerPosition);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_order_wine_bottom_rl:
			
			// The popup is given the current cart, the seat minimum and the ticket each time
			// before it shows. The cart button below does the same.
			if (popupWindow != null) {
				popupWindow.setData(cartWines);
				if(seat != null){
					popupWindow.setBarMinPay(StringUtils.parseDoubleOrZero(seat.getSpend()));
				}
				if(ticket != null){
					popupWindow.setTicket(ticket);
				}
				popupWindow.show(stageLayout);
			}
			
			break;
		case R.id.activity_order_wine_cart_btn:
			if (popupWindow != null) {
				popupWindow.setData(cartWines);
				if(seat != null){
					popupWindow.setBarMinPay(StringUtils.parseDoubleOrZero(seat.getSpend()));
				}
				if(ticket != null){
					popupWindow.setTicket(ticket);
				}
				popupWindow.show(stageLayout);
			}
			break;
			case R.id.activity_order_wine_submit_btn:
				submitOrder();
				break;
			case R.id.popup_order_delete_btn:
				// Empties the cart list in place, then resets the adapter's selection and the
				// button's total to zero.
				cartWines.clear();
				wineAdapter.setSelectedWines(cartWines);
				wineAdapter.notifyDataSetChanged();
				cartButton.setText("\uFFE5" + "0.0");
				popupWindow.dismiss();
				break;
			case R.id.popup_order_cart_btn:
				popupWindow.dismiss();
				break;
			case R.id.popup_order_submit_btn:
				popupWindow.dismiss();
				submitOrder();
				break;
		default:
			break;
		}
	}
	
	private void submitOrder(){
		// An empty cart is refused first. After that, a seat's minimum spend must be met by
		// consumePrice, so tickets in the cart don't help. For example, a seat spend of "500" with
		// consumePrice 400 shows the minimum-spend toast. Without a seat, any non-empty cart goes
		// through.
		if(cartWines == null || cartWines.isEmpty()){
			ToastUtils.showToast(activity, activity.getString(R.string.bar_choice_wine_no_info));
		}else if(seat == null || consumePrice >= StringUtils.parseDoubleOrZero(seat.getSpend())){
			Bundle bundle = new Bundle();
			bundle.putString("barID", barId);
			bundle.putString("eventID", eventId);
			bundle.putSerializable("seat", seat);
			bundle.putSerializable("fullCutList", (Serializable) fullCutList);
			bundle.putSerializable("ticket", ticket);
			// The cart is cast to Serializable, so the list handed to onCartChanged must be
			// serializable or this cast throws.
			bundle.putSerializable("data", (Serializable) cartWines);
			bundle.putInt("typee", orderType);
			bundle.putString("eventsPrice", String.valueOf(eventsPrice));
			bundle.putInt("totalCount", totalCount);
			startPage(activity, OrderSubmitActivity.class, bundle);
		}else{
			ToastUtils.showToast(activity, activity.getString(R.string.bar_choice_wine_no_least_consume_info));
		}
	}

	@Override
	public void onCartChanged(List<Wine> wines) {
		// Takes the callback's list as the cart, then recomputes both sums from zero.
		cartWines = wines;
		totalPrice = 0;
		consumePrice = 0;
		for(Wine wine : wines){
			// Each line adds price times buy count. For example, a drink at "50" bought twice and
			// a ticket at "30" bought once give totalPrice 130 and consumePrice 100.
			totalPrice = StringUtils.add2(totalPrice,StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()), wine.getBuyCount()));
			if(ticket != null && wine.getId().equals(ticket.getId())){
				// The ticket does not count toward the minimum spend.
				continue;
			}else{
				consumePrice = StringUtils.add2(consumePrice,StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()), wine.getBuyCount()));
			}
		}
		// The label is the prefix symbol followed by the double as Java prints it, for example
		// 130.0.
		cartButton.setText("\uFFE5" + totalPrice);
		wineAdapter.setSelectedWines(cartWines);
		wineAdapter.notifyDataSetChanged();
	}
	
	
	
	

}
