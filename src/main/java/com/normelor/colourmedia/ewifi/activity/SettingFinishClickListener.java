/*
 * Closes the settings screen when the attached view is clicked.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

/** 关闭设置界面 */
class SettingFinishClickListener implements View.OnClickListener {

	final SettingActivity activity;

	/**
	 * 
	 * @param activity
	 *            the SettingActivity
	 */
	SettingFinishClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
