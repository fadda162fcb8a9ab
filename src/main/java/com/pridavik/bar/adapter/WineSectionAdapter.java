/*
 * Feeds a sectioned list of wines from a WineInfo. When ticketsFirst is on, section 0 holds
 * tickets and each category after it is one section; when it is off, each category maps straight
 * to one section. Rows show a wine's description, price, optional original price, image and the
 * chosen count taken from selectedWines. The plus and minus listeners call updateBuyCount, which
 * edits selectedWines and passes it to the listener.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.entity.WineInfo;
import com.pridavik.bar.entity.WineType;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.listener.WineSelectionListener;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.view.ui.headlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WineSectionAdapter extends SectionedBaseAdapter {
	Context context;
	private WineSelectionListener listener;
	private List<WineType> categories;
	/**
	 * tickets and categories are taken from the WineInfo. selectedWines holds the chosen wines
	 * with their buy counts, matched to rows by id.
	 */
	private List<Wine> tickets, selectedWines = new ArrayList<Wine>();
	private WineInfo info;
	/**
	 * When true, section 0 is the ticket section and every category index shifts down by one.
	 */
	private boolean ticketsFirst = true;

	/**
	 * Fills categories and tickets but leaves info null, so every method that checks info reports
	 * nothing until setInfo is called with a non-null value.
	 */
	public WineSectionAdapter(Context context, WineInfo info,
			WineSelectionListener listener) {
		this.context = context;
		this.listener = listener;
		if (info != null) {
			categories = info.getCategoryList();
			tickets = info.getTicketList();
		}

	}

	/**
	 * A null info leaves the previous categories and tickets in place, but the info checks then
	 * make every count 0.
	 */
	public void setInfo(WineInfo info) {
		this.info = info;
		if (info != null) {
			categories = info.getCategoryList();
			tickets = info.getTicketList();
		}
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw; call it before the data is shown, or notify the list afterwards.
	 */
	public void setTicketsFirst(boolean ticketsFirst) {
		this.ticketsFirst = ticketsFirst;
	}

	public List<Wine> getSelectedWines() {
		return selectedWines;
	}

	public void setSelectedWines(List<Wine> selectedWines) {
		this.selectedWines = selectedWines;
	}

	/**
	 * Maps a section and position to a wine. Example with ticketsFirst and 3 categories: (0, 2)
	 * gives tickets.get(2), and (2, 0) gives the first product of categories.get(1). A missing
	 * list or an index out of range returns null.
	 */
	@Override
	public Object getItem(int section, int position) {
		if (null == info) {
			return null;
		}

		if (ticketsFirst) {
			if (section == 0) {
				if (tickets != null && tickets.size() > position) {
					return tickets.get(position);
				}
			} else {
				if (categories != null && categories.size() > section - 1) {
					if (categories.get(section - 1).getProductList() != null
							&& categories.get(section - 1).getProductList()
									.size() > position) {
						return categories.get(section - 1).getProductList()
								.get(position);
					}
				}
			}
		} else {
			if (categories != null && categories.size() > section) {
				if (categories.get(section).getProductList() != null
						&& categories.get(section).getProductList().size() > position) {
					return categories.get(section).getProductList()
							.get(position);
				}
			}
		}
		return null;
	}

	/**
	 * With ticketsFirst, section 0 gets a new WineType carrying only the fixed ticket label on
	 * every call; other sections return the category object itself.
	 */
	public Object getSectionItem(int section) {
		if (info == null) {
			return null;
		}

		if (ticketsFirst) {
			if (section == 0) {
				WineType wineType = new WineType();
				wineType.setName("门票");
				return wineType;
			} else {
				if (categories != null && categories.size() > section - 1) {
					return categories.get(section - 1);
				}
			}
		} else {
			if (categories != null && categories.size() > section) {
				return categories.get(section);
			}
		}

		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return position;
	}

	/**
	 * With ticketsFirst there is always one extra section: 3 categories give 4 sections, and a
	 * null category list still gives 1.
	 */
	@Override
	public int getSectionCount() {
		if (info == null)
			return 0;

		if (ticketsFirst) {
			int count = 1;
			if (categories != null) {
				count += categories.size();
			}
			return count;
		} else {
			if (categories != null)
				return categories.size();
		}
		return 0;
	}

	@Override
	public int getCountForSection(int section) {
		if (info == null) {
			return 0;
		}

		if (ticketsFirst) {
			// The ticket section always reports one row, whatever the size of the ticket list.
			if (section == 0) {
				return 1;
			} else {
				if (categories != null && categories.size() > section - 1) {
					if (categories.get(section - 1).getProductList() != null) {
						return categories.get(section - 1).getProductList()
								.size();
					}
				}
			}
		} else {
			if (categories != null && categories.size() > section) {
				if (categories.get(section).getProductList() != null) {
					return categories.get(section).getProductList().size();
				}
			}
		}
		return 0;
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		WineItemHolder holder;
		if (null == convertView) {
			holder = new WineItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_bar_wine_item, null);
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.adapter_bar_wine_item_cover_iv);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.adapter_bar_wine_item_name_tv);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.adapter_bar_wine_item_price_tv);
			holder.originalPriceView = (TextView) convertView
					.findViewById(R.id.adapter_bar_wine_item_price_original_tv);
			holder.countView = (TextView) convertView
					.findViewById(R.id.adapter_bar_wine_item_count_tv);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.adapter_bar_wine_item_info_tv);
			holder.subtractView = (ImageView) convertView
					.findViewById(R.id.adapter_bar_wine_item_subtract_iv);
			holder.addView = (ImageView) convertView
					.findViewById(R.id.adapter_bar_wine_item_add_iv);
			convertView.setTag(holder);
		} else {
			holder = (WineItemHolder) convertView.getTag();
		}

		// A null result, for instance from an empty ticket list, returns the row without filling
		// it in.
		Wine wine = (Wine) getItem(section, position);
		if (null == wine) {
			return convertView;
		}

		// The description view collapses when there is no description.
		if (StringUtils2.isNotEmpty(wine.getStrdesc())) {
			holder.infoView.setText(wine.getStrdesc());
			holder.infoView.setVisibility(View.VISIBLE);
		} else {
			holder.infoView.setVisibility(View.GONE);
		}
		holder.nameView.setText(StringUtils.trimNullToEmpty(wine.getName()));
		holder.priceView.setText("￥" + StringUtils.parseDoubleOrZero(wine.getPrice()));
		// A rebate is shown as the struck-through original price. setFlags replaces all the
		// paint's flags, which is why anti-aliasing is passed along with strike-through.
		if (StringUtils2.isNotEmpty(wine.getRebate())) {
			holder.originalPriceView.setText(context
					.getString(R.string.bar_origin_price)
					+ "："
					+ StringUtils.parseDoubleOrZero(wine.getRebate()));
			holder.originalPriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.originalPriceView.setVisibility(View.VISIBLE);
		} else {
			holder.originalPriceView.setVisibility(View.GONE);
		}
		AsynImageLoader.getInsatnce(context).showImageAsyn(holder.coverView,
				CommonUtil.buildImageUrl(StringUtils.trimNullToEmpty(wine.getImageUrl()), 2),
				R.drawable.default_image_small);

		// Shows the buy count of the selected wine with the same id, or 0, which also clears any
		// count left on a recycled row.
		boolean isNew = true;
		for (Wine item : selectedWines) {
			if (item.getId().equals(wine.getId())) {
				holder.countView.setText(StringUtils.toIntOrZero(item.getBuyCount()) + "");
				isNew = false;
				break;
			}
		}
		if (isNew) {
			holder.countView.setText("0");
		}

		// This chain of tags is what IncreaseClickListener and DecreaseClickListener read: the
		// button's tag is the count view, and the count view's tag is the wine.
		holder.countView.setTag(wine);
		holder.addView.setTag(holder.countView);
		holder.subtractView.setTag(holder.countView);
		holder.addView.setOnClickListener(new IncreaseClickListener(this));
		holder.subtractView.setOnClickListener(new DecreaseClickListener(this));

		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		// Header rows are inflated with the parent's context and reused when convertView is given.
		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(
					R.layout.adapter_bar_wine_header_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		layout.setClickable(false);

		// A null section item leaves the header title as it was.
		WineType type = (WineType) getSectionItem(section);
		if (null != type) {
			((TextView) layout
					.findViewById(R.id.adapter_bar_wine_header_item_title_tv))
					.setText(type.getName());
		}

		return layout;
	}

	/**
	 * A count of 0 removes the first selected entry with the wine's id and redraws. A positive
	 * count updates the matching entry in place, or sets the count on this Wine object and adds it
	 * to the selection. Example: if the selection holds id 4 with count 1, a call with 2 sets that
	 * entry to 2, and a later call with 0 removes it.
	 */
	protected void updateBuyCount(int count, Wine wine) {
		if (count == 0) {
			for (Iterator<Wine> iterator = selectedWines.iterator(); iterator
					.hasNext();) {
				Wine item = iterator.next();
				if (item.getId().equals(wine.getId())) {
					iterator.remove();
					break;
				}
			}
			this.notifyDataSetChanged();
		} else {
			if (!selectedWines.isEmpty()) {
				boolean isNew = true;
				for (Wine item : selectedWines) {
					if (item.getId().equals(wine.getId())) {
						item.setBuyCount(count);
						isNew = false;
						break;
					}
				}
				if (isNew) {
					wine.setBuyCount(count);
					selectedWines.add(wine);
				}
			} else {
				wine.setBuyCount(count);
				selectedWines.add(wine);
			}
		}
		// The listener from the constructor is called without a null check, so it must not be
		// null.
		listener.onCartChanged(selectedWines);
	}

	/**
	 * Holds the wine row's child views and is stored as the row's tag.
	 */
	class WineItemHolder {
		private ImageView coverView, subtractView, addView;
		private TextView countView, nameView, priceView, originalPriceView,
				infoView;
	}

}
