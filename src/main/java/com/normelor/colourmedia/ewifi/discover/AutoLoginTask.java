/*
 * Calls WifiUtils.createOpenHotspot only when hasScanned16wifi is true and both isConnected16wifi
 * and isWifiAvailable are false; any other combination returns at once.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.utils.WifiUtils;

class AutoLoginTask implements Runnable {
	final MainWifiFragment fragment;
	
	AutoLoginTask(MainWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (!WifiUtils.hasScanned16wifi(fragment.context)
				|| WifiUtils.isConnected16wifi(fragment.context)
				|| WifiUtils.isWifiAvailable(fragment.context)) {
			return;
		}
		WifiUtils.createOpenHotspot(fragment.context);
	}
}
