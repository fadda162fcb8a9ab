/*
 * Builds the order confirmation screen from the items, seat, ticket and full-cut offers passed in,
 * and posts the order. The user sets the manager, remarks, phone and red packet through child
 * screens, and the time through a popup. initTitleBar binds the views and the popup before
 * initTitleViews reads the extras and computes the totals, because initTitleViews writes into
 * those views. Each child screen starts with its own request code from 1 to 4, and
 * onActivityResult stores the returned values in the fields that getAllViews sends. Submitting
 * without a manager opens a dialog first; otherwise getAllViews checks the phone number and sends
 * the order through the shared handler.
 */
package com.pridavik.bar.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.callback.TimeSelectCallback;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.bar.BarChoiceManagerActivity;
import com.pridavik.bar.activity.sale.ChoiceRedPacketActivity;
import com.pridavik.bar.adapter.OrderItemAdapter;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.entity.CustomerManager;
import com.pridavik.bar.entity.FullCut;
import com.pridavik.bar.entity.Order;
import com.pridavik.bar.entity.Seat;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.popupWindow.TimePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderSubmitActivity extends BaseActivity implements
		View.OnClickListener, TimeSelectCallback {
	private RelativeLayout stageLayout;
	private RelativeLayout managerLayout;
	private RelativeLayout timeLayout;
	private RelativeLayout remarksLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout redPacketLayout;
	private RelativeLayout fullCutLayout;
	private TextView managerText;
	private TextView timeText;
	private TextView remarksText;
	private TextView phoneText;

	private TextView couponsText;
	private TextView totalText;
	private TextView fullMinusText;
	private TextView submitText;
	private TextView seatText;
	private ListView wineList;
	private ScrollView scrollView;

	/**
	 * This stays -1 until the red packet screen returns a choice. The same -1 is used when the
	 * result has no 'selectedRed' extra.
	 */
	private int selectedRedPacket = -1;

	private OrderItemAdapter wineAdapter;
	private List<Wine> wines;
	private FullCut fullCut;
	private List<FullCut> fullCuts;
	/**
	 * Type 2 is the event-ticket path: it adds a ticket row and sends activityId and ticketNum.
	 * Any other type sends seatId when a seat is set.
	 */
	private int orderType = 1;
	private Seat seat;
	private Wine ticket;
	String barId;
	private String eventId;
	private int ticketCount;
	private double eventsPrice;

	Order order;
	CustomerManager manager;
	private String remarks;
	private TimePopupWindow timePopup;
	/**
	 * date stays null until onTimeSelected runs, and getAllViews treats null as no time chosen.
	 */
	private String date;
	private String startTime;
	private String endTime;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_submit);
		initTitleBar();
		initTitleViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each time the screen comes back into view it scrolls to the top.
		if (scrollView != null) {
			scrollView.smoothScrollTo(0, 0);
		}
	}

	private void initTitleBar() {
		setTitle2(activity.getString(R.string.order));
		setReturnButtonVisible(true);

		scrollView = (ScrollView) findViewById(R.id.activity_order_submit_sv);
		stageLayout = (RelativeLayout) findViewById(R.id.activity_order_submit_stage_rl);
		managerLayout = (RelativeLayout) findViewById(R.id.activity_order_submit_one_rl);
		timeLayout = (RelativeLayout) findViewById(R.id.activity_order_submit_two_rl);
		remarksLayout = (RelativeLayout) findViewById(R.id.activity_order_submit_three_rl);
		phoneLayout = (RelativeLayout) findViewById(R.id.activity_order_submit_four_rl);
		redPacketLayout = (RelativeLayout) findViewById(R.id.activity_order_submit_five_rl);
		fullCutLayout = (RelativeLayout) findViewById(R.id.activity_order_submit_seven_rl);

		seatText = (TextView) findViewById(R.id.activity_order_submit_order_seat_tv);
		managerText = (TextView) findViewById(R.id.activity_order_submit_manager_right_tv);
		timeText = (TextView) findViewById(R.id.activity_order_submit_time_right_tv);
		remarksText = (TextView) findViewById(R.id.activity_order_submit_remarks_right_tv);
		phoneText = (TextView) findViewById(R.id.activity_order_submit_phone_right_tv);
		couponsText = (TextView) findViewById(R.id.activity_order_submit_coupons_right_tv);
		totalText = (TextView) findViewById(R.id.activity_order_submit_order_total_tv);
		fullMinusText = (TextView) findViewById(R.id.activity_order_submit_order_full_minus_tv);
		submitText = (TextView) findViewById(R.id.activity_order_submit_order_submit_tv);
		wineList = (ListView) findViewById(R.id.activity_order_submit_wine_lv);

		wineAdapter = new OrderItemAdapter(activity);
		wineList.setAdapter(wineAdapter);

		managerLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		remarksLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		redPacketLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);

		timePopup = new TimePopupWindow(this);
		timePopup.setCallback(this);
	}

	@SuppressWarnings("unchecked")
	private void initTitleViews() {
		double totalPrice = 0;
		
		if (getIntent() != null) {
			fullCuts = (List<FullCut>) getIntent().getSerializableExtra(
					"fullCutList");
			wines = (List<Wine>) getIntent().getSerializableExtra("data");
			seat = (Seat) getIntent().getSerializableExtra("seat");
			ticket = (Wine) getIntent().getSerializableExtra("ticket");
			barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
			eventId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("eventID"));
			orderType = getIntent().getIntExtra("typee", 1);
			ticketCount = getIntent().getIntExtra("totalCount", 1);
			eventsPrice = StringUtils
					.parseDoubleOrZero(getIntent().getStringExtra("eventsPrice"));

			// The seat name is shown only for seat orders (type 1).
			if (seat != null && orderType == 1) {
				seatText.setText(StringUtils.trimNullToEmpty(seat.getName()));
			}

			// 满减条件只按酒水金额计算
			double winesPrice = 0;
			if (wines != null && !wines.isEmpty()) {
				for (Wine wine : wines) {
					// Each price is multiplied by its buyCount and added up. For example, 2 × 38.5
					// plus 1 × 100 gives winesPrice 177.
					winesPrice = StringUtils.add2(winesPrice,
							StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()),
									wine.getBuyCount()));
				}
			}

			// Every offer whose condition is at or below winesPrice overwrites fullCut, so the
			// last qualifying offer in list order is kept. With conditions 100, 200 and 150 and
			// winesPrice 177, the 150 offer is kept.
			if (fullCuts != null) {
				for (FullCut tmpFullCut : fullCuts) {
					if (tmpFullCut != null
							&& StringUtils.toIntOrZero(tmpFullCut.getCondition()) <= winesPrice) {
						fullCut = tmpFullCut;
					}
				}
			}

			// The ticket row is added after winesPrice has been computed. Its price counts toward
			// the total but not toward the full-cut condition.
			if (orderType == 2) {
				Wine ticketWine = new Wine();
				ticketWine.setBuyCount(ticketCount);
				ticketWine.setPrice(eventsPrice + "");
				ticketWine
						.setName(activity.getString(R.string.order_events_ticket));
				if(wines == null){
					wines = new ArrayList<Wine>();
				}
				wines.add(ticketWine);
			}

			wineAdapter.setWines(wines);
			wineAdapter.notifyDataSetChanged();

			CommonUtil.measureListViewHeight(wineList);

			// The total covers every row, ticket included. For example, 177 plus 2 tickets at 80
			// gives 337.
			for (Wine wine : wines) {
				totalPrice = StringUtils.add2(
						totalPrice,
						StringUtils.multiply2(StringUtils.parseDoubleOrZero(wine.getPrice()),
								wine.getBuyCount()));
			}

			// The shown total is totalPrice minus the cashback, for example 337 − 30 = 307, and
			// the full-cut row is made visible. With no qualifying offer, that row is hidden.
			if (fullCut != null) {
				totalText.setText("￥"
						+ StringUtils.subtract2(totalPrice,
								StringUtils.parseDoubleOrZero(fullCut.getCashback())));
				fullMinusText.setText("－￥"
						+ StringUtils.parseDoubleOrZero(fullCut.getCashback()));
				fullCutLayout.setVisibility(View.VISIBLE);
			} else {
				totalText.setText("￥" + totalPrice);
				fullCutLayout.setVisibility(View.GONE);
			}

			// The phone number is filled from the signed-in user, so getAllViews can run without a
			// visit to the phone screen.
			if (ZooApplication.getInstance().getCurrentUser() != null) {
				phone = StringUtils.trimNullToEmpty(ZooApplication.getInstance()
						.getCurrentUser().getPhoneNumber());
				phoneText.setText(phone);
			}

		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.activity_order_submit_one_rl:// 选择客户经理
			bundle.putString("barID", barId);
			// The manager id is added only after a manager has been chosen.
			if (manager != null) {
				bundle.putString("managerID", manager.getId());
			}
			startPageForResult(activity, BarChoiceManagerActivity.class,
					bundle, 1);
			break;

		case R.id.activity_order_submit_two_rl:// 选择时间
			// The popup gets the previous date and times, so reopening it starts from the last
			// choice.
			if (timePopup != null) {
				timePopup.setData(date, startTime, endTime);
				timePopup.show(stageLayout);
			}
			break;

		case R.id.activity_order_submit_three_rl:// 备注信息
			bundle.putString("remarks", remarks);
			startPageForResult(activity, OrderRemarksActivity.class, bundle, 2);
			break;

		case R.id.activity_order_submit_four_rl:// 添加用户手机号
			bundle.putString("phone", phone);
			startPageForResult(activity, OrderPhoneActivity.class, bundle, 3);
			break;
		case R.id.activity_order_submit_five_rl:// 选择红包
			startPageForResult(activity, ChoiceRedPacketActivity.class, bundle,
					4);
			break;
		case R.id.activity_order_submit_order_submit_tv:
			// With no manager chosen, the dialog's two listeners take over and the order is not
			// sent from here.
			if (manager == null) {
				showDialogWithButtons(
						activity,
						activity.getString(R.string.order_choice_manager),
						activity.getString(R.string.order_no_choice_manager),
						activity.getString(R.string.skip),
						activity.getString(R.string.order_to_choice),
						new OrderSubmitClickListener(this),
						new ManagerChoiceClickListener(this));
				return;
			}
			getAllViews();
			break;
		}

	}

	HttpHandler handler = new OrderSubmitHandler(this, this);

	final void getAllViews() {
		// An empty phone number stops the submission before any pair is built.
		if (StringUtils2.isEmpty(phone)) {
			ToastUtils.showShort(activity,
					activity.getString(R.string.t1014_null_phone_num));
			return;
		}
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("providerId", barId));
		if (manager != null) {
			nameValuePairs.add(new BasicNameValuePair("memberSalesId", manager
					.getId()));
		}
		// reserveTime, as the time row shows it, is sent only when a time was chosen.
		if (date != null) {
			nameValuePairs.add(new BasicNameValuePair("reserveTime", timeText
					.getText().toString()));
		}

		nameValuePairs.add(new BasicNameValuePair("phoneNumber", phone));
		// remarks can still be null here if the remarks screen never returned a value.
		nameValuePairs.add(new BasicNameValuePair("strdesc", remarks));
		nameValuePairs.add(new BasicNameValuePair("typee", String
				.valueOf(orderType)));

		if (orderType == 2) {
			nameValuePairs.add(new BasicNameValuePair("activityId", eventId));
			nameValuePairs.add(new BasicNameValuePair("ticketNum", String
					.valueOf(ticketCount)));
		} else {
			if (seat != null) {
				nameValuePairs.add(new BasicNameValuePair("seatId", seat.getId()));
			}
		}

		// Each row whose id parses to a non-zero value adds its own 'products' pair as "id,count".
		// For example, id 12 with 3 bought sends products=12,3. Rows whose id parses to 0 are
		// skipped.
		for (Wine wine : wines) {
			if (StringUtils.toIntOrZero(wine.getId()) != 0) {
				nameValuePairs.add(new BasicNameValuePair("products", wine
						.getId()
						+ ","
						+ wine.getBuyCount()));
			}
		}

		handler.setShow(true);
		RequestCommand.getInstance().requestBarOrderSubmit(activity, handler,
				nameValuePairs, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// resultCode is not checked; a branch acts only when the child returned an intent. Codes
		// other than 1 to 4 go to the superclass.
		switch (requestCode) {
		case 1:// 选择客户经理
			if (data != null) {
				manager = (CustomerManager) data.getSerializableExtra("manager");
				if (manager != null) {
					managerText.setText(manager.getRealName());
				}
			}
			break;

		case 2:// 备注信息
			if (data != null) {
				remarks = data.getStringExtra("remarks");
				remarksText.setText(StringUtils.trimNullToEmpty(remarks));
			}
			break;

		case 3:// 填写手机号
			if (data != null) {
				phone = data.getStringExtra("phone");
				phoneText.setText(StringUtils.trimNullToEmpty(phone));
			}
			break;

		case 4:// 优惠卷
			if (data != null) {
				// The red packet index and its display text are stored separately; only the text
				// is shown on screen.
				selectedRedPacket = data.getIntExtra("selectedRed", -1);
				couponsText.setText(data.getStringExtra("redPacket"));
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	/**
	 * The three values are kept for reopening the popup. The row shows "date start:end", which
	 * getAllViews sends as reserveTime once date is non-null.
	 */
	@Override
	public void onTimeSelected(String date, String startTime, String endTime) {
		this.date = date;
		this.startTime = startTime;
		this.endTime = endTime;
		timeText.setText(date + " " + startTime + ":" + endTime);
	}

}
