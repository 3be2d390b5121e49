/*
 * Scrolls the contact list to the first contact under the sidebar letter the user touches.
 */
package com.normelor.colourmedia.users;

import com.normelor.colourmedia.ewifi.sort.SideBar;

class ContactSideBarListener implements
		SideBar.OnTouchingLetterChangedListener {

	final UserContactActivity activity;

	ContactSideBarListener(final UserContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		if (activity.contacts.size() > 0) {
			// Only the label's first character is used, and a result of -1 leaves the list where
			// it is.
			int position = activity.adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				activity.listView.setSelection(position);
			}
		}
	}
}
