/*
 * Orders friend beans by sort letter the same way: "@" first, "#" last, the rest by
 * String.compareTo.
 */
package com.normelor.colourmedia.ewifi.im;

import com.normelor.colourmedia.ewifi.bean.IMFriendMessageBean;

import java.util.Comparator;

public class PinyinComparatorFriend implements Comparator<IMFriendMessageBean> {

	public int compare(IMFriendMessageBean o1, IMFriendMessageBean o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		}
		// Reached only with different letters, so "@" on the left or "#" on the right sorts o1
		// first; "A" against "#" gives -1.
		if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
