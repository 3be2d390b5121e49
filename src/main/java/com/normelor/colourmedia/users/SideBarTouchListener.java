/*
 * Scrolls the city list to the first entry under the sidebar letter the user touches.
 */
package com.normelor.colourmedia.users;

import com.normelor.colourmedia.ewifi.sort.SideBar;

class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {

	final UserAddressAcitvity activity;

	SideBarTouchListener(final UserAddressAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		if (s.equals("热门")) {
			// The label "热门" is mapped to "@", the sort letter of the hot-city section, before its
			// first character is looked up; a result of -1 is ignored.
			s = "@";
		}
		int position = activity.cityAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			activity.cityListView.setSelection(position);
		}

	}
}
