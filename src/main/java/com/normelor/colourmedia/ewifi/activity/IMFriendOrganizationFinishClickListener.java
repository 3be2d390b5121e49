/*
 * Closes the friend list screen when the attached view is clicked, by calling finish on the stored
 * IMFriendOrganizationActivity.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

/** 关闭好友列表 */
class IMFriendOrganizationFinishClickListener implements
		View.OnClickListener {

	final IMFriendOrganizationActivity activity;

	/**
	 * 
	 * @param activity
	 *            the IMFriendOrganizationActivity
	 */
	IMFriendOrganizationFinishClickListener(IMFriendOrganizationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
