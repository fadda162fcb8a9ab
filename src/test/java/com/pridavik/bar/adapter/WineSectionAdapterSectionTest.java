package com.pridavik.bar.adapter;

import static org.junit.Assert.assertEquals;

import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.entity.WineInfo;
import com.pridavik.bar.entity.WineType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The section a list position belongs to, which the wine screens pin and highlight: each section
 * is its header row followed by its wines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WineSectionAdapterSectionTest {

	private static WineType type(String name, int wines) {
		WineType type = new WineType();
		type.setName(name);
		List<Wine> list = new ArrayList<Wine>();
		for (int i = 0; i < wines; i++) {
			Wine wine = new Wine();
			wine.setId(name + i);
			list.add(wine);
		}
		type.setProductList(list);
		return type;
	}

	@Test
	public void positionsMapToTheirSection() {
		WineInfo info = new WineInfo();
		info.setCategoryList(Arrays.asList(type("beer", 3), type("wine", 2)));
		WineSectionAdapter adapter = new WineSectionAdapter(RuntimeEnvironment.getApplication(), null, null);
		adapter.setTicketsFirst(false);
		adapter.setInfo(info);

		// beer: header 0, wines 1-3; wine: header 4, wines 5-6
		assertEquals(7, adapter.getCount());
		assertEquals(0, adapter.getSectionForPosition(0));
		assertEquals(0, adapter.getSectionForPosition(3));
		assertEquals(1, adapter.getSectionForPosition(4));
		assertEquals(1, adapter.getSectionForPosition(6));
		assertEquals(info.getCategoryList().get(1).getProductList().get(0), adapter.getItem(5));

		// With a ticket first, the ticket section (one row) comes before the categories.
		Wine ticket = new Wine();
		ticket.setId("t");
		info.setTicketList(Arrays.asList(ticket));
		adapter.setTicketsFirst(true);
		adapter.setInfo(info);
		assertEquals(0, adapter.getSectionForPosition(1));
		assertEquals(1, adapter.getSectionForPosition(2));
		assertEquals(2, adapter.getSectionForPosition(6));
	}
}
