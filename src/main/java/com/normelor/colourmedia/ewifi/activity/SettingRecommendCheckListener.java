/*
 * Saves the URL recommendation switch to preferences under the key "recommendUrl".
 */
package com.normelor.colourmedia.ewifi.activity;

import android.widget.CompoundButton;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

/** 是否开启url地址推荐 */
class SettingRecommendCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	/**
	 * 
	 * @param activity
	 *            the SettingActivity
	 */
	SettingRecommendCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This runs on every change, including calls to setChecked from code, so the stored value
		// always follows the switch.
		PrefsUtils.putBoolean(activity.context, "recommendUrl", isChecked);

	}
}
