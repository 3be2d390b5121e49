/*
 * Dialog for one Wi-Fi access point. It shows rows for status, security, signal, link speed and
 * IP, password fields for a network that is not saved, and Connect, Forget and Cancel buttons that
 * all report to the caller's listener. buildConfiguration turns an unsaved network and its
 * password into a WifiConfiguration, and returns null for a saved one. The switch treats security
 * codes 0, 1 and 2 as open, WEP and WPA-PSK. Through the TextWatcher, the password length decides
 * whether Connect is enabled.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AccessPoint;
import com.normelor.colourmedia.ewifi.utils.WifiStatusText;

public class WifiConfigDialog extends AlertDialog implements TextWatcher,
		View.OnClickListener {

	/**
	 * Connect and Forget map to the positive and neutral buttons, so the listener tells them apart
	 * by the which value it receives.
	 */
	public static final int BUTTON_CONNECT = DialogInterface.BUTTON_POSITIVE;
	public static final int BUTTON_FORGET = DialogInterface.BUTTON_NEUTRAL;

	private final DialogInterface.OnClickListener listener;
	private final AccessPoint accessPoint;

	private View contentView;

	private TextView passwordView;

	private int security;

	public WifiConfigDialog(Context context,
			DialogInterface.OnClickListener listener, AccessPoint accessPoint) {

		super(context);

		this.listener = listener;
		this.accessPoint = accessPoint;
		// Without an access point the security code is 0, the open case.
		security = (accessPoint == null) ? 0 : accessPoint.securityType;
	}

	/**
	 * Returns null when there is no access point or its networkId is not -1, so only unsaved
	 * networks get a new configuration. The WEP and WPA cases read passwordView, which is set only
	 * when onCreate has run for a non-open network.
	 */
	public WifiConfiguration buildConfiguration() {
		// If NetworkId is valid, simply connect to it
		if ((accessPoint == null) || (accessPoint.networkId != -1)) {
			return null;
		}
		// Otherwise configure how to connect to it
		WifiConfiguration config = new WifiConfiguration();
		if (accessPoint != null) {
			if (accessPoint.networkId == -1) {
				// AccessPoint.quote wraps the SSID in quotes, the form WifiConfiguration uses for
				// text SSIDs.
				config.SSID = AccessPoint.quote(accessPoint.ssid);
			} else {
				config.networkId = accessPoint.networkId;
			}
			switch (security) {
			case 0: // open network
				config.allowedKeyManagement.set(KeyMgmt.NONE);
				break;

			case 1: // WEP
				config.allowedKeyManagement.set(KeyMgmt.NONE);
				config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
				config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
				// An empty password leaves the WEP key unset.
				if (passwordView.length() != 0) {
					int length = passwordView.length();
					String password = passwordView.getText().toString();
					// WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
					if ((length == 10 || length == 26 || length == 58)
							&& password.matches("[0-9A-Fa-f]*")) {
						config.wepKeys[0] = password;
					} else {
						config.wepKeys[0] = '"' + password + '"';
					}
				}
				break;

			case 2: // WPA-PSK
				config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
				if (passwordView.length() != 0) {
					String password = passwordView.getText().toString();
					// Exactly 64 hex digits is a raw key; any other password, such as an 8-letter
					// word, is quoted as a passphrase.
					if (password.matches("[0-9A-Fa-f]{64}")) {
						config.preSharedKey = password;
					} else {
						config.preSharedKey = '"' + password + '"';
					}
				}
				break;

			default:
				// An unknown security code gives null, as a saved network does.
				return null;
			}
		}
		return config;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view is set before super.onCreate builds the dialog; the buttons exist only after
		// that call, so the Connect check comes after it.
		contentView = getLayoutInflater().inflate(R.layout.wifi_dialog, null);
		setView(contentView);

		setInverseBackgroundForced(true);

		Context context = getContext();
		Resources resources = context.getResources();

		if (accessPoint != null) {
			setTitle(accessPoint.ssid);

			ViewGroup group = (ViewGroup) contentView.findViewById(R.id.info);
			NetworkInfo.DetailedState state = accessPoint.getDetailedState();
			if (state != null) {
				addInfoRow(group, R.string.wifi_status,
						WifiStatusText.getStatusText(getContext(), state));
			}

			// Indexed by securityType, so the resource array needs an entry for every code.
			String[] type = resources.getStringArray(R.array.wifi_security);
			addInfoRow(group, R.string.wifi_security,
					type[accessPoint.securityType]);

			// A level of -1 means out of range: there is no signal row, and no Connect button
			// below.
			int level = accessPoint.getSignalLevel();
			if (level != -1) {
				String[] signal = resources.getStringArray(R.array.wifi_signal);
				addInfoRow(group, R.string.wifi_signal, signal[level]);
			}

			WifiInfo info = accessPoint.getConnectionInfo();
			if (info != null) {
				addInfoRow(group, R.string.wifi_speed, info.getLinkSpeed()
						+ WifiInfo.LINK_SPEED_UNITS);

				int address = info.getIpAddress();
				// An IP of 0 means none is assigned, so the row is skipped.
				if (address != 0) {
					addInfoRow(group, R.string.wifi_ip_address,
							Formatter.formatIpAddress(address));
				}
			}

			if (accessPoint.networkId == -1) {
				showPasswordFields();
			}

			// Connect is offered only for a network in range that has no connection state.
			if (state == null && level != -1) {
				setButton(BUTTON_CONNECT,
						context.getString(R.string.wifi_connect), listener);
			}

			// Forget is offered only for a saved network.
			if (accessPoint.networkId != -1) {
				setButton(BUTTON_FORGET,
						context.getString(R.string.wifi_forget), listener);
			}

			setButton(BUTTON_NEGATIVE, context.getString(R.string.wifi_cancel),
					listener);
		}

		super.onCreate(savedInstanceState);
		if (getButton(BUTTON_CONNECT) != null) {
			updateConnectButton();
		}
	}

	private void addInfoRow(ViewGroup group, int resId, String value) {
		View row = getLayoutInflater().inflate(R.layout.wifi_dialog_row, group,
				false);
		((TextView) row.findViewById(R.id.name)).setText(resId);
		((TextView) row.findViewById(R.id.value)).setText(value);
		group.addView(row);
	}

	/**
	 * Disables Connect for an unsaved network when WEP has no password or WPA has fewer than 8
	 * characters; with WPA, "abc" disables it and an 8-character password enables it. Open and
	 * saved networks leave it enabled. Because the security test comes first, passwordView is read
	 * only for codes 1 and 2.
	 */
	private void updateConnectButton() {
		if (accessPoint.networkId == -1
				&& (((security == 1) && passwordView
						.length() == 0) || ((security == 2) && passwordView
						.length() < 8))) {
			getButton(BUTTON_CONNECT).setEnabled(false);
		} else {
			getButton(BUTTON_CONNECT).setEnabled(true);
		}
	}

	@Override
	public void onClick(View view) {
		// Make the password visible if they ask it to be.
		passwordView.setInputType((((CheckBox) view).isChecked() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				: InputType.TYPE_TEXT_VARIATION_PASSWORD)
				| InputType.TYPE_CLASS_TEXT);
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateConnectButton();
	}

	/**
	 * Hides the fields for open networks. Otherwise the fields are shown, and the password view is
	 * looked up and wired once, since the null check stops listeners from being added twice.
	 */
	private void showPasswordFields() {
		if (security == 0) {
			contentView.findViewById(R.id.fields).setVisibility(View.GONE);
		} else {
			contentView.findViewById(R.id.fields).setVisibility(View.VISIBLE);
			if (passwordView == null) {
				passwordView = (TextView) contentView
						.findViewById(R.id.password);
				passwordView.addTextChangedListener(this);
				((CheckBox) contentView.findViewById(R.id.show_password))
						.setOnClickListener(this);

				if (accessPoint != null && accessPoint.networkId != -1) {
					passwordView.setHint(R.string.wifi_unchanged);
				}
			}
		}
	}

	/**
	 * Only afterTextChanged matters; the other TextWatcher callbacks are left empty.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
}
