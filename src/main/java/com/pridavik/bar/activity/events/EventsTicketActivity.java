/*
 * Lets the user pick how many event tickets to buy at a unit price taken from the intent. Each
 * change updates both the count field and countText, and the total shows the price times the
 * count. The count can be lowered no further than 1, and at 99 an add shows a limit toast instead.
 * Both exits pass the bar id, event id, total, count, price and typee 2, then finish this screen.
 * Only the wine path also forwards the full-cut list.
 */
package com.pridavik.bar.activity.events;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.order.BarWineActivity;
import com.pridavik.bar.activity.order.OrderSubmitActivity;
import com.pridavik.bar.entity.FullCut;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class EventsTicketActivity extends BaseActivity implements View.OnClickListener {

	private TextView priceText, totalPriceText, confirmMoneyText, buyWineText, countText;
	private ImageView subtractIcon, addIcon;
	/**
	 * Parsed from the "eventsPrice" extra; it stays 0.0 when there is no intent.
	 */
	private double eventsPrice;
	/**
	 * Kept equal to the number in countText; both are always written together.
	 */
	private int count = 1;// 购买张数
	private String barId, eventId;
	private List<FullCut> fullCuts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_ticket);
		initTitleBar();
		initTitleViews();
	}

	private void initTitleBar() {
		setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.order_events_ticket));
		priceText = (TextView) findViewById(R.id.activity_events_ticket_price_tv);
		totalPriceText = (TextView) findViewById(R.id.activity_events_ticket_total_price_tv);
		confirmMoneyText = (TextView) findViewById(R.id.activity_events_ticket_confirm_money_tv);
		buyWineText = (TextView) findViewById(R.id.activity_events_ticket_buy_wine_tv);
		countText = (TextView) findViewById(R.id.activity_events_ticket_count_tv);
		subtractIcon = (ImageView) findViewById(R.id.activity_events_ticket_subtract_iv);
		addIcon = (ImageView) findViewById(R.id.activity_events_ticket_add_iv);

		confirmMoneyText.setOnClickListener(this);
		buyWineText.setOnClickListener(this);
		subtractIcon.setOnClickListener(this);
		addIcon.setOnClickListener(this);
	}

	private void initTitleViews() {
		if (getIntent() != null) {
			barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
			eventId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("eventID"));
			eventsPrice = StringUtils.parseDoubleOrZero(getIntent().getStringExtra("eventsPrice"));
			// Unchecked cast; this is null when the intent has no "fullCutList" extra.
			fullCuts = (List<FullCut>) getIntent().getSerializableExtra("fullCutList");
		}
		// Runs even without an intent, so both labels then show the default price.
		priceText.setText("￥" + eventsPrice);
		totalPriceText.setText("￥" + eventsPrice);
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.activity_events_ticket_subtract_iv:// 减去一张
			// The count is read back from the label, not from the field.
			String countStr = countText.getText().toString().trim();
			if (TextUtils.isEmpty(countStr)) {
				countText.setText("1");
				count = 1;
			} else {
				int number = StringUtils.parseIntOrZero(countStr);
				// Clamps at 1: a label of "1", "0" or unparsable text leaves the count at 1.
				if (number <= 1) {
					countText.setText("1");
					count = 1;
				} else {
					countText.setText(number - 1 + "");
					count = number - 1;
				}
				// The total is only refreshed in this branch; e.g. a price of 50.0 with a count of
				// 3 drops to 2 and shows "￥100.0".
				totalPriceText.setText("￥" + eventsPrice * count);
			}
			break;
		case R.id.activity_events_ticket_add_iv:// 增加一张
			String countStr2 = countText.getText().toString().trim();
			if (TextUtils.isEmpty(countStr2)) {
				countText.setText("1");
				count = 1;
			} else {
				int numberAdd = StringUtils.parseIntOrZero(countStr2);
				// At exactly 99, break leaves the switch before the count or total change.
				if (numberAdd == 99) {
					ToastUtils.showMessage(activity, activity.getString(R.string.bar_most_limit));
					break;
				}
				countText.setText(numberAdd + 1 + "");
				count = numberAdd + 1;
			}
			// E.g. a price of 50.0 with a new count of 3 shows "￥150.0".
			totalPriceText.setText("￥" + eventsPrice * count);
			break;
		case R.id.activity_events_ticket_confirm_money_tv:// 现在买单
			b.putString("eventID", eventId);
			b.putString("barID", barId);
			// The total is sent as a string of the double product, e.g. "150.0".
			b.putString("totalPrice", String.valueOf(eventsPrice * count));
			b.putInt("totalCount", count);
			b.putString("eventsPrice", eventsPrice + "");
			b.putInt("typee", 2);
			startPage(activity, OrderSubmitActivity.class, b);
			// Finishing here keeps Back from returning to this picker after the next screen opens.
			finish();
			break;
		case R.id.activity_events_ticket_buy_wine_tv:// 加购酒水
			b.putString("eventID", eventId);
			b.putString("barID", barId);
			b.putString("totalPrice", String.valueOf(eventsPrice * count));
			b.putInt("totalCount", count);
			b.putString("eventsPrice", eventsPrice + "");
			b.putInt("typee", 2);
			// Only this path forwards the full-cut list, cast back to Serializable so the Bundle
			// accepts it; it may be null.
			b.putSerializable("fullCutList", (Serializable) fullCuts);
			startPage(activity, BarWineActivity.class, b);
			finish();
			break;

		default:
			break;
		}
	}

}
