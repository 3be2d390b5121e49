/*
 * Closes the WLAN settings screen when the attached view is clicked.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

/** 关闭WLAN设置界面事件 */
class WLANFinishClickListener implements View.OnClickListener {

	final WLANActivity activity;

	/**
	 * 
	 * @param activity
	 *            the WLANActivity
	 */
	WLANFinishClickListener(WLANActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
