/*
 * Closes the user detail screen when the attached view is clicked, by calling finish on the stored
 * IMUserinfoDetailActivity.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

/** 关闭用户信息页面 */
class IMUserinfoDetailFinishClickListener implements View.OnClickListener {

	final IMUserinfoDetailActivity activity;

	/**
	 * 
	 * @param activity
	 *            the IMUserinfoDetailActivity
	 */
	IMUserinfoDetailFinishClickListener(IMUserinfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
