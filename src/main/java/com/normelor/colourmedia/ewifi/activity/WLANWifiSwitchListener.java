/*
 * Applies the WLAN switch to the wifi radio.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.widget.CompoundButton;

/** WLAN设置界面的wifi开关事件 */
class WLANWifiSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final WLANActivity activity;

	/**
	 * 
	 * @param activity
	 *            the WLANActivity
	 */
	WLANWifiSwitchListener(WLANActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		// setWifiEnabled is called only when the switch and the current wifi state disagree, so
		// setting the switch to match the state does nothing.
		if (!isChecked && activity.wifiManager.isWifiEnabled()) {
			/**
			 * 用户希望关闭而wifi却在开启状态
			 */
			activity.wifiManager.setWifiEnabled(false);
		} else if (isChecked && !activity.wifiManager.isWifiEnabled()) {
			/**
			 * 用户希望开启而wifi却在关闭状态
			 */
			activity.wifiManager.setWifiEnabled(true);
		}
	}

}
