/*
 * Raw Comparator that casts both arguments to SortModel and orders them by sort letters. Passing
 * any other type throws ClassCastException.
 */
package com.normelor.colourmedia.ewifi.sort;

import java.util.Comparator;

public class SortModelComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		return compareEntries((SortModel) o1, (SortModel) o2);
	}

	// "@" entries come first, "#" entries last, the rest by sort letters
	public int compareEntries(SortModel a, SortModel b) {

		// Equal letters return 0, so a stable sort keeps the entries inside a group in their input
		// order.
		if (a.getSortLetters().equals(b.getSortLetters())) {
			return 0;
		} else if (a.getSortLetters().equals("@") || b.getSortLetters().equals("#")) {
			return -1;
		} else if (a.getSortLetters().equals("#")
				|| b.getSortLetters().equals("@")) {
			return 1;
		} else {
			// Plain String order by UTF-16 code units, so "B" sorts before "C", and lowercase
			// letters sort after every uppercase one.
			return a.getSortLetters().compareTo(b.getSortLetters());
		}
	}

}
