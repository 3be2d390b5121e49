package com.normelor.colourmedia.ewifi.view;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AccessPoint;

/**
 * Popup for one access point of the Wi-Fi picker: the password field, "forget" for a saved
 * network and "connect". Both buttons go to the caller's listener, which reads getConfig().
 */
public class WifiConfigPopup {

	private final Context context;
	private final View.OnClickListener listener;
	private final AccessPoint accessPoint;
	private TextView passwordView;

	public WifiConfigPopup(Context context, View.OnClickListener listener,
			AccessPoint accessPoint) {
		this.context = context;
		this.listener = listener;
		this.accessPoint = accessPoint;
	}

	/**
	 * The configuration to add for a network that is not saved yet, as WifiConfigDialog builds
	 * it; null for a saved network (networkId is not -1) or an unknown security type.
	 */
	public WifiConfiguration getConfig() {
		if ((accessPoint == null) || (accessPoint.networkId != -1)) {
			return null;
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = AccessPoint.quote(accessPoint.ssid);
		String password = (passwordView == null) ? "" : passwordView.getText().toString();
		switch (accessPoint.securityType) {
		case AccessPoint.SECURITY_NONE:
			config.allowedKeyManagement.set(KeyMgmt.NONE);
			break;

		case AccessPoint.SECURITY_WEP:
			config.allowedKeyManagement.set(KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
			if (password.length() != 0) {
				int length = password.length();
				// WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
				if ((length == 10 || length == 26 || length == 58)
						&& password.matches("[0-9A-Fa-f]*")) {
					config.wepKeys[0] = password;
				} else {
					config.wepKeys[0] = '"' + password + '"';
				}
			}
			break;

		case AccessPoint.SECURITY_PSK:
			config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
			if (password.length() != 0) {
				if (password.matches("[0-9A-Fa-f]{64}")) {
					config.preSharedKey = password;
				} else {
					config.preSharedKey = '"' + password + '"';
				}
			}
			break;

		default:
			return null;
		}
		return config;
	}

	/**
	 * Shows the popup in the middle of the anchor's window.
	 */
	public PopupWindow show(View anchor) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.wifi_config_popup, null);
		((TextView) contentView.findViewById(R.id.wifi_dialog_title)).setText(accessPoint.ssid);
		passwordView = (TextView) contentView.findViewById(R.id.password);
		contentView.findViewById(R.id.wifi_btn_connecting).setOnClickListener(listener);
		View forgetButton = contentView.findViewById(R.id.wifi_btn_forget);
		forgetButton.setOnClickListener(listener);
		forgetButton.setVisibility((accessPoint.networkId != -1) ? View.VISIBLE : View.GONE);

		PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		return popupWindow;
	}
}
