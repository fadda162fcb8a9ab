/*
 * Orders FullCut objects by their condition strings read as numbers, smallest first; main shows
 * the order on three samples.
 */
package com.pridavik.bar.entity;

import com.pridavik.bar.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FullCutSort implements Comparator<FullCut> {

	@Override
	public int compare(FullCut arg0, FullCut arg1) {
		// Both conditions go through parseDoubleOrZero and then BigDecimal, whose compareTo
		// returns 0 for equal values, so the stable Collections.sort keeps equal conditions in
		// their input order.
		BigDecimal mm1 = new BigDecimal(StringUtils.parseDoubleOrZero(arg0.getCondition()));
		BigDecimal mm2 = new BigDecimal(StringUtils.parseDoubleOrZero(arg1.getCondition()));
		return mm1.compareTo(mm2);
	}

	public static void main(String[] args) {
		List<FullCut> fullCuts = new ArrayList<FullCut>();
		FullCut cut = new FullCut();
		cut.setCondition(1000 + "");
		fullCuts.add(cut);

		cut = new FullCut();
		cut.setCondition(10 + "");
		fullCuts.add(cut);

		cut = new FullCut();
		cut.setCondition(100 + "");
		fullCuts.add(cut);

		// With conditions 1000, 10 and 100 added in that order, the loop prints 10, 100, 1000.
		Collections.sort(fullCuts, new FullCutSort());
		for (FullCut cut1 : fullCuts) {
			System.out.println(cut1.getCondition());
		}
	}
}
