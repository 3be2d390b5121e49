/*
 * Jumps the friend list to the first row whose sort letter matches the letter touched on the side
 * bar.
 */
package com.normelor.colourmedia.ewifi.view;

import com.normelor.colourmedia.ewifi.sort.SideBar;

class SideBarListener implements SideBar.OnTouchingLetterChangedListener {
    final IMFriendListView outer;

    SideBarListener(IMFriendListView friendListView) {
        super();
        outer = friendListView;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // More than one entry means the response listener has run and created adapter; with only
        // the customer-service entry the touch is ignored.
        if (outer.friends.size() > 1) {
            //该字母首次出现的位置
            int position = outer.adapter.getPositionForSection(s.charAt(0));
            // -1 means no friend has that letter, so the list keeps its position.
            if (position != -1) {
                outer.listView.setSelection(position);
            }
        }
    }
}
