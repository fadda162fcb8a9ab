/*
 * Shows wines for selection. Each row has a price, an optional struck-through original price, a
 * cover image, and a count with add and subtract buttons. Beside the displayed list the adapter
 * keeps selectedWines, the wines that have a buy count. getView reads counts from that list by
 * matching ids, while updateCount writes to it and then reports the whole selection to the
 * WineSelectionListener. Each button is tagged with its row's count view, and the count view is
 * tagged with its Wine, so the click listeners built with this adapter can reach both the current
 * count and the wine.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.listener.WineSelectionListener;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventsWineAdapter extends BaseAdapter {

	Context context;

	/**
	 * Must be set through setListener before any count change, because updateCount calls it
	 * without a null check.
	 */
	private WineSelectionListener listener;
	private List<Wine> wines = new ArrayList<Wine>();

	/**
	 * Entries are matched by id rather than object identity; they are the Wine objects passed into
	 * updateCount, whose buy count is set on the object itself.
	 */
	private List<Wine> selectedWines = new ArrayList<Wine>();

	public EventsWineAdapter(Context context) {
		this.context = context;
	}

	public void setWines(List<Wine> wines) {
		this.wines = wines;
		this.notifyDataSetChanged();
	}

	public void setListener(WineSelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the live list, so changes made by the caller alter the counts shown at the next
	 * redraw.
	 */
	public List<Wine> getSelectedWines() {
		return selectedWines;
	}

	/**
	 * Swaps in another selection without redrawing; rows show its counts only when getView runs
	 * again.
	 */
	public void setSelectedWines(List<Wine> selectedWines) {
		this.selectedWines = selectedWines;
	}

	@Override
	public int getCount() {
		return wines != null ? wines.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WineViewHolder wineViewHolder = null;
		// A new row is inflated and its seven views looked up once; a recycled row returns its
		// holder through getTag.
		if (convertView == null) {
			wineViewHolder = new WineViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bar_wine_item, null);
			wineViewHolder.coverImage = (ImageView) convertView.findViewById(R.id.adapter_bar_wine_item_cover_iv);
			wineViewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_bar_wine_item_name_tv);
			wineViewHolder.priceText = (TextView) convertView.findViewById(R.id.adapter_bar_wine_item_price_tv);
			wineViewHolder.originalPriceText = (TextView) convertView.findViewById(R.id.adapter_bar_wine_item_price_original_tv);
			wineViewHolder.countText = (TextView) convertView.findViewById(R.id.adapter_bar_wine_item_count_tv);
			wineViewHolder.subtractImage = (ImageView) convertView.findViewById(R.id.adapter_bar_wine_item_subtract_iv);
			wineViewHolder.addImage = (ImageView) convertView.findViewById(R.id.adapter_bar_wine_item_add_iv);
			convertView.setTag(wineViewHolder);
		} else {
			wineViewHolder = (WineViewHolder) convertView.getTag();
		}

		Wine wine = wines.get(position);

		if (wine != null) {
			wineViewHolder.nameText.setText(StringUtils.trimNullToEmpty(wine.getName()));
			wineViewHolder.priceText.setText("￥" + StringUtils.parseDoubleOrZero(wine.getPrice()));
			// With a rebate value it is shown as the original price and struck through; otherwise
			// the text is blanked so a recycled row drops an old value.
			if (StringUtils2.hasValue(wine.getRebate())) {
				wineViewHolder.originalPriceText.setText("原价：" + StringUtils.parseDoubleOrZero(wine.getRebate()));
				wineViewHolder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			} else {
				wineViewHolder.originalPriceText.setText("");
			}
			// This call also passes default_image_small as the image shown for the cover view.
			AsynImageLoader.getInsatnce(context).showImageAsyn(wineViewHolder.coverImage, CommonUtil.buildImageUrl(StringUtils.trimNullToEmpty(wine.getImageUrl()), 2), R.drawable.default_image_small);
			// show the count already chosen for this wine, or 0
			boolean isNew = true;
			// Linear scan by id; for example, a wine with id 7 and a selected entry with id 7 and
			// buy count 3 shows 3.
			for (Wine w : selectedWines) {
				if (w.getId().equals(wine.getId())) {
					wineViewHolder.countText.setText(StringUtils.toIntOrZero(w.getBuyCount()) + "");
					isNew = false;
					break;
				}
			}
			// No matching id means the wine is not selected, so its count shows as 0.
			if (isNew) {
				wineViewHolder.countText.setText("0");
			}
			// Tag chain used by the click listeners: the count view holds the Wine, and both
			// buttons hold the count view.
			wineViewHolder.countText.setTag(wine);
			wineViewHolder.addImage.setTag(wineViewHolder.countText);
			wineViewHolder.subtractImage.setTag(wineViewHolder.countText);
			// New listener objects are created on every bind, each holding this adapter.
			wineViewHolder.addImage.setOnClickListener(new EventsWineIncreaseClickListener(this));
			wineViewHolder.subtractImage.setOnClickListener(new EventsWineDecreaseClickListener(this));
			
		}
		return convertView;
	}

	// a count of 0 removes the wine from the selection, otherwise its count is set or it is added
	protected void updateCount(int count, Wine fromWine) {
		// A count of 0 drops only the first entry with that id, then redraws so the row finds no
		// match and shows 0.
		if (count == 0) {
			Iterator<Wine> iterator = selectedWines.iterator();
			while (iterator.hasNext()) {
				Wine wine = iterator.next();
				if (wine.getId().equals(fromWine.getId())) {
					iterator.remove();
					break;
				}
			}
			this.notifyDataSetChanged();
		} else {
			// The non-zero branch does not redraw. For example, with selection [id 1, count 2],
			// updateCount(3, id 1) sets that entry to 3, and updateCount(1, id 2) appends the id 2
			// wine with count 1. The empty check only skips the scan.
			if (!selectedWines.isEmpty()) {
				boolean isRepetition = false;
				for (Wine wine : selectedWines) {
					if (wine.getId().equals(fromWine.getId())) {
						isRepetition = true;
						wine.setBuyCount(count);
						break;
					}
				}
				if (!isRepetition) {
					fromWine.setBuyCount(count);
					selectedWines.add(fromWine);
				}
			} else {
				fromWine.setBuyCount(count);
				selectedWines.add(fromWine);
			}
		}

		// Runs after both branches and passes the live selection list, not a copy.
		listener.onCartChanged(selectedWines);
	}

	/**
	 * Holder for the seven views, stored as the row's tag.
	 */
	class WineViewHolder {
		private TextView nameText;
		private TextView priceText;
		private TextView originalPriceText;
		private TextView countText;
		private ImageView addImage;
		private ImageView subtractImage;
		private ImageView coverImage;
	}

}
