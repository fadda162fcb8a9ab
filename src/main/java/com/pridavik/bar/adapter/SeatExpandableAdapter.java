/*
 * Shows seats grouped by type as an expandable list, with types 1 to 4 taking the counter,
 * scattered, card and compartment titles in that order. rebuildGroups, run by the constructor and
 * by setSeats, keeps a header view and the type number only for types that have seats. Because of
 * this, a group position indexes visibleGroups and groupViews alike. Each child row shows a seat's
 * name and minimum spend and carries a SeatSelectClickListener that writes the chosen id into
 * selectedId. Every row compares its seat id with selectedId to pick its icon, and expanding or
 * collapsing a group swaps the arrow stored in the header's tag.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Seat;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;

	/**
	 * Seat lists keyed by type number 1 to 4; setSeats replaces the map as a whole.
	 */
	private Map<Integer, List<Seat>> seats = new HashMap<Integer, List<Seat>>();

	private int displayMode = 1;

	/**
	 * Header views for the types that have seats, in type order; each index equals a group
	 * position.
	 */
	private List<View> groupViews = new ArrayList<View>();

	private String[] groupTitles = null;

	/**
	 * Type numbers kept in step with groupViews, so visibleGroups.get(p) is the seats key for
	 * group p. For example, seats only for types 2 and 4 give [2, 4], and group 1 then shows the
	 * compartment seats.
	 */
	private List<Integer> visibleGroups = new ArrayList<Integer>();

	/**
	 * Starts at 0. Each seat id is compared against this through StringUtils.toLongOrZero to draw the
	 * selected row.
	 */
	long selectedId = 0l;

	public SeatExpandableAdapter(Context context, Map<Integer, List<Seat>> seats) {
		this.context = context;
		this.seats = seats;
		groupTitles = new String[] { context.getString(R.string.bar_counter),
				context.getString(R.string.bar_scattered),
				context.getString(R.string.bar_card),
				context.getString(R.string.bar_compartment) };
		rebuildGroups();
	}

	/**
	 * Returns the held map itself, so changes made through it reach the group lists only after
	 * setSeats runs.
	 */
	public Map<Integer, List<Seat>> getSeats() {
		return seats;
	}

	/**
	 * Rebuilds the group lists from the new map but makes no notifyDataSetChanged call, so the
	 * list redraws only when it is told to.
	 */
	public void setSeats(Map<Integer, List<Seat>> seats) {
		this.seats = seats;
		rebuildGroups();
	}

	public void setDisplayMode(int mode) {
		this.displayMode = mode;
	}

	/*
	 * 根据指定的类型，判断服务类别是否存在
	 */
	public boolean hasSeats(int type) {
		// True only when the map holds a non-null, non-empty list under the given type; a null map
		// gives false.
		return this.seats != null && !this.seats.isEmpty()
				&& this.seats.containsKey(type)
				&& this.seats.get(type) != null
				&& !this.seats.get(type).isEmpty();
	}

	/**
	 * @return the selectedId
	 */
	public long getSelectedId() {
		return selectedId;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Turns the group position into a type through visibleGroups. Positions outside the known
		// groups or seats return the Integer 0 instead of a Seat.
		return (this.seats != null && this.visibleGroups != null
				&& this.visibleGroups.size() > groupPosition
				&& this.seats.get(this.visibleGroups.get(groupPosition)) != null && this.seats
				.get(this.visibleGroups.get(groupPosition)).size() > childPosition) ? this.seats
				.get(this.visibleGroups.get(groupPosition)).get(childPosition)
				: 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_seat_itemtwo, parent, false);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.adapter_seat_item_rl);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.adapter_seat_item_two_title_tv);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.adapter_seat_item_two_content_tv);
			holder.rightIcon = (ImageView) convertView
					.findViewById(R.id.adapter_seat_item_two_right_iv);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		Seat seat = (Seat) this.getChild(groupPosition, childPosition);
		if (seat != null) {
			// The content line joins bar_least_consume, a ￥ sign and the spend as a float, so a
			// spend of "300" shows as ￥300.0.
			holder.titleText.setText(StringUtils.toStringOrEmpty(seat.getName()));
			holder.contentText
					.setText(context.getString(R.string.bar_least_consume)
							+ "￥" + StringUtils.parseFloatOrZero(seat.getSpend()));
			// The seat id goes into the icon's tag and the icon goes into the layout's tag;
			// SeatSelectClickListener follows this chain to find both on a tap.
			holder.rightIcon.setTag(StringUtils.toStringOrEmpty(seat.getId()));
			holder.itemLayout.setTag(holder.rightIcon);
			// Each bind sets a new listener, including on reused rows, and it replaces the
			// previous one.
			holder.itemLayout.setOnClickListener(new SeatSelectClickListener(
					SeatExpandableAdapter.this));

			// Each selection redraws the list, so this check moves the selected icon to the chosen
			// seat and resets it on every other row.
			if (StringUtils.toLongOrZero((Object) seat.getId()) == this.selectedId) {
				holder.rightIcon
						.setBackgroundResource(R.drawable.item_right_selected);
			} else {
				holder.rightIcon
						.setBackgroundResource(R.drawable.item_right_no_selected);
			}
		}

		return convertView;
	}

	/**
	 * Returns 0 for a position outside visibleGroups or for a type whose list is null.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return (this.seats != null && this.visibleGroups != null
				&& this.visibleGroups.size() > groupPosition && this.seats
				.get(this.visibleGroups.get(groupPosition)) != null) ? this.seats
				.get(this.visibleGroups.get(groupPosition)).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return (this.groupViews != null && this.groupViews.size() > groupPosition) ? this.groupViews
				.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		// Counts the non-empty types from 1 to 4. This matches the size of visibleGroups as long
		// as rebuildGroups ran after the last change to the map.
		if (this.seats != null) {
			int count = 0;
			for (int i = 1; i <= 4; i++) {
				if (hasSeats(i)) {
					count++;
				}
			}

			return count;
		}

		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Ignores convertView and returns the prebuilt header for the position; a position past
		// groupViews gets an empty View.
		return (this.groupViews != null && this.groupViews.size() > groupPosition) ? this.groupViews
				.get(groupPosition) : new View(context);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		// Each header's tag holds its arrow ImageView, set in rebuildGroups, which lets collapse
		// show the closed arrow here and expand show the open one below.
		if (this.groupViews != null && this.groupViews.size() > groupPosition) {
			ImageView iconImage = (ImageView) this.groupViews.get(
					groupPosition).getTag();
			iconImage.setBackgroundResource(R.drawable.item_right_close);
		}
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		if (this.groupViews != null && this.groupViews.size() > groupPosition) {
			ImageView iconImage = (ImageView) this.groupViews.get(
					groupPosition).getTag();
			iconImage.setBackgroundResource(R.drawable.item_right_open);
		}
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return super.getChildType(groupPosition, childPosition);
	}

	@Override
	public int getGroupType(int groupPosition) {
		return super.getGroupType(groupPosition);
	}

	/*
	 * 服务类别标题视图
	 */
	class GroupViewHolder {
		ImageView arrowIcon; // 右则指示箭头
		TextView titleText;
	}

	/*
	 * 服务子类别视图
	 */
	class ChildViewHolder {
		RelativeLayout itemLayout;
		TextView titleText;
		TextView contentText;
		ImageView rightIcon;
	}

	/*
	 * 为四种座位类型创建标题视图，只保留有座位的类型
	 */
	private void rebuildGroups() {
		// Both lists are cleared first, so a repeated call from setSeats does not add to old
		// headers.
		this.groupViews.clear();
		this.visibleGroups.clear();
		for (int i = 1; i <= 4; i++) {
			GroupViewHolder holder = new GroupViewHolder();
			// A header is inflated for each of the four types but kept only if that type has
			// seats. Keeping headers this way leaves visibleGroups and groupViews the same length,
			// in the same order.
			View v = LayoutInflater.from(context).inflate(
					R.layout.adapter_seat_itemone, null, false);
			holder.arrowIcon = (ImageView) v
					.findViewById(R.id.adapter_seat_item_one_right_iv);
			holder.titleText = (TextView) v
					.findViewById(R.id.adapter_seat_item_one_title_tv);

			holder.titleText.setText(this.groupTitles[i - 1]);
			v.setTag(holder.arrowIcon);

			if (hasSeats(i)) {
				visibleGroups.add(i);
				this.groupViews.add(v);
			}
		}
	}
}
