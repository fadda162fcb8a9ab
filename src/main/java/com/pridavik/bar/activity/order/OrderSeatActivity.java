/*
 * Shows a bar's seats grouped by type in an expandable list and passes the chosen seat on to
 * BarWineActivity. onCreate builds the views first; at that point seatInfo is still null, so
 * groupSeats returns at once and the adapter starts with an empty map. initTitleBar then reads the
 * intent extras and requests the bar's seats through the shared handler. getAllViews regroups
 * seatInfo, refreshes the adapter and expands the first group, so seatInfo must be assigned before
 * getAllViews runs. Both buttons forward the order type, bar id and full-cut list; submit also
 * needs a chosen seat and attaches the matching Seat.
 */
package com.pridavik.bar.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.SeatExpandableAdapter;
import com.pridavik.bar.entity.FullCut;
import com.pridavik.bar.entity.Seat;
import com.pridavik.bar.entity.SeatInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 预约-选择台号
 */
public class OrderSeatActivity extends BaseActivity implements View.OnClickListener{
    /** 座位图 */
	SeatInfo seatInfo;
    private Button submitButton;
    private Button jumpButton;
    ExpandableListView seatList;
    private SeatExpandableAdapter seatAdapter;
    private Map<Integer, List<Seat>> seatsByType = new HashMap<Integer, List<Seat>>();

    /** 选中的座位id */
    private long selectedSeatId;
    /**
     * The order type is read from 'typee' with a default of 1, and it is sent on to the next
     * screen unchanged.
     */
    private int orderType;
    private List<FullCut> fullCuts;
    private String barId;
    
    int groupIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_seat);
        
        initTitleViews();
        initTitleBar();
    }
    
	/**
	 * The seat request starts only after initTitleViews has created the adapter that getAllViews
	 * later refreshes.
	 */
	@SuppressWarnings("unchecked")
    private void initTitleBar() {
		if (getIntent() != null) {
			fullCuts = (List<FullCut>) getIntent()
					.getSerializableExtra("fullCutList");
			orderType = getIntent().getIntExtra("typee", 1);
			barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			handler.setShow(true);
			// The bar id is sent as providerId; a missing 'barID' extra goes through
			// trimNullToEmpty before it is sent.
			nameValuePairs.add(new BasicNameValuePair("providerId", barId));
            RequestCommand.getInstance().requestBarSeat(activity, handler, nameValuePairs);
		}
	}

	private void initTitleViews() {
        setReturnButtonVisible(true);
        setTitle2(activity.getString(R.string.bar_choice_seat));

        seatList = (ExpandableListView) findViewById(R.id.activity_order_seat_elv);
        jumpButton = (Button) findViewById(R.id.activity_order_seat_jump_btn);
        submitButton = (Button) findViewById(R.id.activity_order_seat_submit_btn);
        
        jumpButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // seatInfo is still null at this point, so this call leaves seatsByType empty.
        groupSeats(seatInfo);
        seatAdapter = new SeatExpandableAdapter(this, seatsByType);
        seatList.setAdapter(seatAdapter);
        seatList.setOnGroupExpandListener(new SeatGroupExpandListener(this));
    }


	/**
	 * Each of the types 1 to 4 gets its own list, created on first use. Any other parsed type is
	 * dropped. Existing lists are appended to, not replaced, so entries from earlier calls stay.
	 * For example, seats A (type 1), B (type 3) and C (type 1) give {1:[A,C], 3:[B]}.
	 */
	private void groupSeats(SeatInfo seatInfo) {
		if (seatInfo == null || seatInfo.getSeatList() == null) {
			return;
		}
		for (Seat seat : seatInfo.getSeatList()) {
			switch (StringUtils.toIntOrZero(seat.getTypee())) {
			case 1:
				List<Seat> aSeats = seatsByType.containsKey(1) ? seatsByType
						.get(1) : new ArrayList<Seat>();
				aSeats.add(seat);
				seatsByType.put(1, aSeats);
				break;
			case 2:
				List<Seat> bSeats = seatsByType.containsKey(2) ? seatsByType
						.get(2) : new ArrayList<Seat>();
				bSeats.add(seat);
				seatsByType.put(2, bSeats);
				break;
			case 3:
				List<Seat> cSeats = seatsByType.containsKey(3) ? seatsByType
						.get(3) : new ArrayList<Seat>();
				cSeats.add(seat);
				seatsByType.put(3, cSeats);
				break;
			case 4:
				List<Seat> saSeats = seatsByType.containsKey(4) ? seatsByType
						.get(4) : new ArrayList<Seat>();
				saSeats.add(seat);
				seatsByType.put(4, saSeats);
				break;
			}
		}
	}

    HttpHandler handler = new OrderSeatHandler(this, this);

	@Override
	public void onClick(View v) {
		// The bundle gets 'typee' before the switch, so both buttons forward the order type.
		Bundle bundle = new Bundle();
		bundle.putInt("typee", orderType);
		switch (v.getId()) {
		case R.id.activity_order_seat_jump_btn:
			bundle.putString("barID", barId);
			// Skipping the seat still forwards the bar and its full-cut offers, just without a
			// 'seat' entry.
			bundle.putSerializable("fullCutList", (Serializable) fullCuts);
            startPage(activity, BarWineActivity.class, bundle);
			break;

		case R.id.activity_order_seat_submit_btn:
			selectedSeatId = seatAdapter.getSelectedId();
			// An id of 0 from the adapter is taken to mean no seat is selected, and the screen
			// stays open.
			if (selectedSeatId == 0) {
				ToastUtils.showShort(activity, activity.getString(R.string.bar_choice_seat_info));
				return;
			}
			// Seat ids are compared as longs, and the first match is attached. If no id matches,
			// the next screen gets no 'seat' entry.
			for(Seat seat : seatInfo.getSeatList()){
				if(StringUtils.toLongOrZero((Object) seat.getId()) == selectedSeatId){
					bundle.putSerializable("seat", seat);
					break;
				}
			}
			bundle.putSerializable("fullCutList", (Serializable) fullCuts);
			bundle.putString("barID", barId);
			startPage(activity, BarWineActivity.class, bundle);
			break;

		default:
			break;
		}
	}

	/**
	 * This runs once seatInfo holds the server's seats; it fills the map and pushes it into the
	 * adapter.
	 */
	final void getAllViews() {
		groupSeats(seatInfo);
		seatAdapter.setSeats(seatsByType);
		seatAdapter.notifyDataSetChanged();
		// Group 0 is expanded only when at least one seat type exists, since an empty list has no
		// group to expand.
		if(seatAdapter.getGroupCount()>0){
	       seatList.expandGroup(0);
		}
	}

}
