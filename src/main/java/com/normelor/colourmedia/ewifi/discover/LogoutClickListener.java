/*
 * On a click, logs out only when connected to a known SSID and WifiUtils reports a login. It then
 * sets UNAUTHING, records a logout event and calls logoutAccount; the dialog is dismissed in every
 * case.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.DialogInterface;

import com.normelor.colourmedia.ewifi.utils.WifiUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 注销捕获OnClickListener
 *
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
	final MainWifiFragment fragment;

	LogoutClickListener(MainWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (WifiUtils.isConnectedToKnownSsid(fragment.context)
				&& WifiUtils.isLoggedIn(fragment.context)) {
			fragment.setWifiState(MainWifiFragment.WifiState.UNAUTHING);
			MobclickAgent.onEvent(fragment.context, "logout");
			fragment.logoutAccount();
			// Auto auth is switched off so a later IDLE state does not start auth again.
			fragment.autoAuthEnabled = false;
		}
		dialog.dismiss();
	}
	
}
