/*
 * Wi-Fi list entry built either from a scan result or from a saved configuration. Both
 * constructors fill the identity and security fields and then the summary. A level of
 * Integer.MAX_VALUE means no signal is known, and networkId -1 means the entry was built from a
 * scan. Later calls either merge scan data (matchAndUpdate) or attach or drop the live connection
 * (updateFromConnection); each call that changes state rebuilds the summary. compareTo puts
 * connected entries first, then those with a known level, then saved ones, then the stronger
 * signal, then SSID ignoring case.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.normelor.colourmedia.ewifi.nanjing.R;

/**
 * Holds access point info built from a scan result or a saved configuration.
 */
public class AccessPoint implements Comparable {


	/**
	 * Security types
	 */
	public static final int SECURITY_NONE = 0;
	public static final int SECURITY_WEP = 1;
	public static final int SECURITY_PSK = 2;
	static final int SECURITY_EAP = 3;
	static final int SECURITY_INVALID = -1;

	/**
	 * Set and cleared only together with connectionInfo; when present it decides the summary.
	 */
	private NetworkInfo.DetailedState detailedState;

	/**
	 * Drawable state set that selects the encrypted variant of the signal icon.
	 */
	private static final int[] STATE_ENCRYPTED_SET = { R.attr.state_encrypted };
	private static final int[] EMPTY_STATE_SET = new int[] {};

	Context context;
	boolean wpsAvailable = false;

	/**
	 * Set only from scans with PSK security; a config-built entry keeps UNKNOWN.
	 */
	PskType pskType = PskType.UNKNOWN;

	public String ssid;
	public String bssid;
	public int securityType;
	public int networkId;
	public String summary;
	/**
	 * Signal in dBm from a scan or RSSI from the connection, or Integer.MAX_VALUE when built from
	 * a config.
	 */
	private int level;
	private WifiConfiguration wifiConfiguration;
	private WifiInfo connectionInfo;

	@Override
	public int compareTo(Object another) {
		return compareWith((AccessPoint) another);
	}

	public AccessPoint(Context context, ScanResult result) {
		this.context = context;
		updateFromScan(result);
		updateSummary();
	}

	public AccessPoint(Context context, WifiConfiguration configuration) {
		this.context = context;
		updateFromConfig(configuration);
		updateSummary();
	}

	static int getSecurityFromConfig(WifiConfiguration config) {
		int result;
		// Detect security type
		if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
			result = SECURITY_PSK;
		} else if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
			result = SECURITY_EAP;
		} else {
			result = (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
		}
		return result;
	}

	private static int getSecurityFromScan(ScanResult result) {
		int security;
		// Substring checks in this order, so a capabilities string such as "[WPA2-PSK-CCMP][ESS]"
		// gives PSK.
		if (result.capabilities.contains("WEP")) {
			security = SECURITY_WEP;
		} else if (result.capabilities.contains("PSK")) {
			security = SECURITY_PSK;
		} else if (result.capabilities.contains("EAP")) {
			security = SECURITY_EAP;
		} else {
			security = SECURITY_NONE;
		}
		return security;
	}

	public String getSecurityString() {
		String security = "";
		switch (securityType) {
		case SECURITY_WEP:
			security = context.getString(R.string.wifi_security_wep);
			break;
		case SECURITY_PSK:
			switch (pskType) {
			case WPA:
				security = context.getString(R.string.wifi_security_wpa);
				break;
			case WPA2:
				security = context.getString(R.string.wifi_security_wpa2);
				break;
			case WPA_WPA2:
				security = context.getString(R.string.wifi_security_wpa_wpa2);
				break;
			// An unknown PSK kind shows the combined WPA/WPA2 label.
			case UNKNOWN:
			default:
				security = context.getString(R.string.wifi_security_wpa_wpa2);
			}
			break;
		case SECURITY_EAP:
			security = context.getString(R.string.wifi_security_eap);
			break;
		case SECURITY_NONE:
		default:
			security = "";
			break;
		}
		return security;
	}

	/**
	 * returns the psktype of given scanresult
	 * 
	 * @param result
	 * @return
	 */
	private static PskType getPskType(ScanResult result) {
		// "WPA2-PSK" does not contain "WPA-PSK", so the two checks are independent.
		// "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives WPA_WPA2.
		boolean wpa = result.capabilities.contains("WPA-PSK");
		boolean wpa2 = result.capabilities.contains("WPA2-PSK");
		if (wpa2 && wpa) {
			return PskType.WPA_WPA2;
		} else if (wpa2) {
			return PskType.WPA2;
		} else if (wpa) {
			return PskType.WPA;
		} else {
			return PskType.UNKNOWN;
		}
	}

	/**
	 * Updates the AccessPoint with the information provided in config.
	 * 
	 * @param config
	 *            information about a saved access point
	 */
	void updateFromConfig(WifiConfiguration config) {
		// Saved SSIDs are stored inside double quotes, so they are stripped to match scan SSIDs.
		ssid = (config.SSID == null ? "" : stripQuotes(config.SSID));
		bssid = config.BSSID;
		securityType = getSecurityFromConfig(config);
		networkId = config.networkId;
		wifiConfiguration = config;
		// Marks the entry as out of range until a scan or connection supplies a level.
		level = Integer.MAX_VALUE;
	}

	/**
	 * Updates the AccessPoint with the information provided in scanResult
	 * 
	 * @param scanResult
	 *            information about a visible access point
	 */
	void updateFromScan(ScanResult scanResult) {
		ssid = scanResult.SSID;
		bssid = scanResult.BSSID;
		securityType = getSecurityFromScan(scanResult);
		networkId = -1;
		level = scanResult.level;
		// WPS is never reported for EAP networks.
		wpsAvailable = securityType != SECURITY_EAP && scanResult.capabilities.contains("WPS");
		if (securityType == SECURITY_PSK) {
			pskType = getPskType(scanResult);
		}
	}

	/**
	 * compare with other AccessPoint
	 * 
	 * @param accessPoint
	 * @return
	 */
	public int compareWith(AccessPoint accessPoint) {
		// Each rule decides only when the two sides differ; ties fall through to the next rule.
		if (connectionInfo != null && accessPoint.connectionInfo == null) {
			return -1;
		} else if (connectionInfo == null && accessPoint.connectionInfo != null) {
			return 1;
		} else {
			if (level != Integer.MAX_VALUE && accessPoint.level == Integer.MAX_VALUE) {
				return -1;
			} else if (level == Integer.MAX_VALUE && accessPoint.level != Integer.MAX_VALUE) {
				return 1;
			} else {
				if (this.networkId != -1 && accessPoint.networkId == -1) {
					return -1;
				} else if (this.networkId == -1 && accessPoint.networkId != -1) {
					return 1;
				} else {
					// The arguments are reversed so the stronger signal sorts first. For this at
					// -50 and the other at -70 the result is negative, so this comes first.
					int result = WifiManager.compareSignalLevel(accessPoint.level, level);
					if (result == 0) {
						return ssid.compareToIgnoreCase(accessPoint.ssid);
					} else {
						return result;
					}
				}
			}
		}
	}

	/**
	 * If scanResult matches this AccessPoint, update level and other
	 * parameters
	 */
	public boolean matchAndUpdate(ScanResult scanResult) {
		// Matches on SSID and security only, not on BSSID, so any access point of the same network
		// updates the level.
		if (ssid.equals(scanResult.SSID) && securityType == getSecurityFromScan(scanResult)) {
			level = scanResult.level;
			if (securityType == SECURITY_PSK) {
				pskType = getPskType(scanResult);
			}
			updateSummary();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Update the AccessPoint state, based on the values provided
	 * 
	 * @param info
	 *            Wifi information that could have been updated
	 * @param state
	 *            New DetailedState
	 */
	public boolean updateFromConnection(WifiInfo info, NetworkInfo.DetailedState state) {
		// Attaches the connection only for a saved entry whose network id equals the connected
		// one. The true result tells the caller that the state changed.
		if (info != null && networkId != -1 && networkId == info.getNetworkId()) {
			level = info.getRssi();
			connectionInfo = info;
			detailedState = state;
			updateSummary();
			return true;
		}
		// Another network is now the connected one, so the old connection state is dropped and the
		// change is reported.
		if (connectionInfo != null) {
			connectionInfo = null;
			detailedState = null;
			updateSummary();
			return true;
		}
		return false;
	}

	/**
	 * @param imageView
	 */
	public void setSignalIcon(ImageView imageView) {
		if (imageView == null) {
			return;
		}
		// The three icon setters differ only in the drawable; out-of-range entries get no image.
		if (level == Integer.MAX_VALUE) {
			imageView.setImageDrawable(null);
		} else {
			imageView.setImageResource(R.drawable.wifi_signal);
			imageView.setImageState((securityType != SECURITY_NONE) ? STATE_ENCRYPTED_SET : EMPTY_STATE_SET, true);
			imageView.setImageLevel(getSignalLevel());
		}
	}

	public void setSmallSignalIcon(ImageView imageView) {
		if (imageView == null) {
			return;
		}
		if (level == Integer.MAX_VALUE) {
			imageView.setImageDrawable(null);
		} else {
			imageView.setImageResource(R.drawable.ewifi_signal_small);
			imageView.setImageState((securityType != SECURITY_NONE) ? STATE_ENCRYPTED_SET : EMPTY_STATE_SET, true);
			imageView.setImageLevel(getSignalLevel());
		}
	}

	public void setBigSignalIcon(ImageView imageView) {
		if (imageView == null) {
			return;
		}
		if (level == Integer.MAX_VALUE) {
			imageView.setImageDrawable(null);
		} else {
			imageView.setImageResource(R.drawable.ewifi_signal_big);
			imageView.setImageState((securityType != SECURITY_NONE) ? STATE_ENCRYPTED_SET : EMPTY_STATE_SET, true);
			imageView.setImageLevel(getSignalLevel());
		}
	}

	/**
	 * Return the level which should be used to draw icons -Returns a
	 * value between 0 and 3(inclusive)
	 * 
	 * @return level -1 if level is not reachable
	 */
	public int getSignalLevel() {
		if (level == Integer.MAX_VALUE) {
			return -1;
		}
		// Buckets the level into 0 to 3, which is used as the drawable's image level.
		return WifiManager.calculateSignalLevel(level, 4);
	}

	public WifiConfiguration getWifiConfiguration() {
		return wifiConfiguration;
	}

	public WifiInfo getConnectionInfo() {
		return connectionInfo;
	}

	public NetworkInfo.DetailedState getDetailedState() {
		return detailedState;
	}

	static String stripQuotes(String string) {
		int length = string.length();
		// "\"Home\"" becomes "Home"; a lone quote (length 1) is returned unchanged.
		if ((length > 1) && (string.charAt(0) == '"') && (string.charAt(length - 1) == '"')) {
			return string.substring(1, length - 1);
		}
		return string;
	}

	public static String quote(String string) {
		return '"' + string + '"';
	}

	/**
	 * Updates summary string based on current state.
	 */
	private void updateSummary() {
		// Priority: connection state text, then "not in range", then the free label, then the
		// remembered or disabled label followed by the security label.
		if (detailedState != null) {
			summary = WifiStatusText.getStatusText(context, detailedState);
		}
		else if (level == Integer.MAX_VALUE) {
			summary = context.getString(R.string.wifi_not_in_range);
		} else {
			StringBuilder summaryBuilder = new StringBuilder();

			if (WifiUtils.isSsid16OrFree(ssid)) {
				summaryBuilder.append(context.getString(R.string.wifi_free));
			} else {
				if (wifiConfiguration != null) {
					summaryBuilder.append(context.getString((wifiConfiguration.status == WifiConfiguration.Status.DISABLED) ? R.string.wifi_disabled
							: R.string.wifi_remembered));
				}
				if (securityType != SECURITY_NONE) {
					// The second-item format is used when a remembered or disabled label already
					// leads the summary.
					String format = (summaryBuilder.length() == 0) ? context.getString(R.string.wifi_secured_first_item) : context
							.getString(R.string.wifi_secured_second_item);
					summaryBuilder.append(String.format(format, getSecurityString()));
				}
			}
			summary = summaryBuilder.toString();
		}
	}

	enum PskType {
		UNKNOWN, WPA, WPA2, WPA_WPA2
	}
}
