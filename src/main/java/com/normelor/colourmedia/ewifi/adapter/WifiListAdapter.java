/*
 * Lists nearby and saved Wi-Fi networks and drives connecting to them through WifiManager.
 * refreshAccessPoints merges configured networks with the latest scan results into sorted
 * AccessPoint rows. The owner's state callbacks keep that list, and a periodic scan loop, in step
 * with the radio. A row click opens a config dialog whose buttons come back to onClick, which
 * removes, updates, adds or connects a network; each of these paths ends in saveAndRefresh.
 * Connecting raises the network's priority and sets reconnectPending, so the next terminal
 * connection state re-enables the other networks.
 */
package com.normelor.colourmedia.ewifi.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.discover.WifiConfigDialog;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AccessPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiListAdapter extends BaseAdapter implements DialogInterface.OnClickListener,
		AdapterView.OnItemClickListener {

	private static final int scanDelayMs = 10000;
	private Context context;
	private WifiManager wifiManager;
	private WifiConfigDialog configDialog;
	private WifiScanHandler scanHandler;
	private ArrayList<AccessPoint> accessPoints = null;
	private List<ScanResult> scanResults;
	private NetworkInfo.DetailedState detailedState;
	private WifiInfo connectionInfo;
	/**
	 * Highest priority among configured networks. It is recomputed on each refresh when the
	 * configured list is available, and incremented on each connect so the chosen network ranks
	 * above the rest.
	 */
	private int maxPriority;
	private AccessPoint selectedAccessPoint;
	/**
	 * True after connecting to a network until the configured networks have been re-enabled.
	 */
	private boolean reconnectPending = false;

	public WifiListAdapter(Context context, WifiManager wifiManager) {
		this.context = context;
		this.wifiManager = wifiManager;
		scanHandler = new WifiScanHandler();
	}

	public int getCount() {
		return accessPoints == null ? 0 : accessPoints.size();
	}

	public Object getItem(int position) {
		return accessPoints.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		WifiItemHolder holder;

		if (convertView == null) {

			holder = new WifiItemHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_item_wifi, null);

			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.summaryText = (TextView) convertView.findViewById(R.id.tv_summary);
			holder.signalIcon = (ImageView) convertView.findViewById(R.id.iv_signal);
			convertView.setTag(holder);

		} else {
			holder = (WifiItemHolder) convertView.getTag();
		}

		AccessPoint accessPoint = accessPoints.get(position);
		holder.titleText.setText(accessPoint.ssid);
		holder.summaryText.setText(accessPoint.summary);
		accessPoint.setSignalIcon(holder.signalIcon);
		// The list is sorted before display, so the first row gets the highlight colour and all
		// other rows the plain one.
		if (position == 0) {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.blue_light));
		} else {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.gray_height));
		}

		return convertView;
	}

	class WifiItemHolder {
		TextView titleText;
		TextView summaryText;
		ImageView signalIcon;
	}

	void setAccessPoints(ArrayList<AccessPoint> aps) {
		accessPoints = aps;
		sortAndNotify();
	}

	ArrayList<AccessPoint> getAccessPoints() {
		return accessPoints;
	}

	private void sortAndNotify() {
		if (accessPoints != null) {
			Collections.sort(accessPoints);
		}
		notifyDataSetChanged();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedAccessPoint = accessPoints.get(position);
		showConfigDialog(selectedAccessPoint);
	}

	private void showConfigDialog(AccessPoint selected) {
		// Any open dialog is dismissed before a new one replaces it, so only one is on screen.
		if (configDialog != null) {
			configDialog.dismiss();
		}
		configDialog = new WifiConfigDialog(context, this, selected);
		configDialog.show();
	}

	public void onClick(DialogInterface dialog, int button) {
		// Neutral removes the selected network. For Positive, the dialog's result decides: no
		// configuration means connect to the selected network as it is, a configuration with an id
		// updates a saved network, and one with id -1 is added. If addNetwork returns -1, the
		// dialog stays open.
		if (button == DialogInterface.BUTTON_NEUTRAL && selectedAccessPoint != null) {
			removeNetwork(selectedAccessPoint.networkId);
		} else if (button == DialogInterface.BUTTON_POSITIVE && configDialog != null) {
			WifiConfiguration config = configDialog.buildConfiguration();
			if (config == null) {
				if (selectedAccessPoint != null) {
					connectNetwork(selectedAccessPoint.networkId);
					configDialog.dismiss();
				}
			} else if (config.networkId != -1) {
				if (selectedAccessPoint != null) {
					wifiManager.updateNetwork(config);
					saveAndRefresh();
					configDialog.dismiss();
				}
			} else {
				int networkId = wifiManager.addNetwork(config);
				if (networkId != -1) {
					// The new network is enabled without disabling the others, then connectNetwork
					// gives it the top priority.
					wifiManager.enableNetwork(networkId, false);
					config.networkId = networkId;
					connectNetwork(networkId);
					configDialog.dismiss();
				}
			}
		}
	}

	private void removeNetwork(int networkId) {
		wifiManager.removeNetwork(networkId);
		saveAndRefresh();
	}

	private void connectNetwork(int networkId) {
		if (networkId != -1) {
			/*
			 * When priority number reach maximum, set all them to zero and set maxPriority to 0
			 * accordingly.
			 */
			if (maxPriority > 1000000) {
				ArrayList<AccessPoint> aps = getAccessPoints();
				if (aps == null)
					return;

				for (int i = aps.size() - 1; i >= 0; --i) {
					AccessPoint ap = aps.get(i);
					if (ap.networkId != -1) {
						WifiConfiguration config = new WifiConfiguration();
						config.networkId = ap.networkId;
						config.priority = 0;
						wifiManager.updateNetwork(config);
					}
				}
				maxPriority = 0;
			}

			WifiConfiguration config = new WifiConfiguration();
			config.networkId = networkId;
			config.priority = ++maxPriority;
			wifiManager.updateNetwork(config);
			saveAndRefresh();
			// Passing true disables the other configured networks so the radio joins this one.
			// reconnectPending is set after saveAndRefresh because that call clears the flag.
			wifiManager.enableNetwork(networkId, true);
			wifiManager.reconnect();
			reconnectPending = true;
		}
	}

	private void disableAllNetworks() {
		ArrayList<AccessPoint> aps = getAccessPoints();
		if (aps != null) {
			for (int i = aps.size() - 1; i >= 0; --i) {
				WifiConfiguration config = aps.get(i).getWifiConfiguration();
				// Re-enables each listed network whose configuration is not marked enabled,
				// without disabling the others, which undoes the exclusive enable from a connect.
				// Rows with a null configuration are skipped.
				if (config != null && config.status != WifiConfiguration.Status.ENABLED) {
					wifiManager.enableNetwork(config.networkId, false);
				}
			}
			reconnectPending = false;
		}
	}

	private void saveAndRefresh() {
		disableAllNetworks();
		// Networks are re-enabled before the configuration is saved, and the list is then rebuilt
		// from the saved state.
		wifiManager.saveConfiguration();
		refreshAccessPoints();
	}

	public void onNetworkStateChanged(NetworkInfo.DetailedState newState) {
		// We do not apply changes if wifi is not enabled.
		if (!wifiManager.isWifiEnabled()) {
			scanHandler.stopScanning();
		} else {
			// Pause scanning while an IP address is being obtained.
			if (newState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
				scanHandler.stopScanning();
			} else {
				scanHandler.startScanning();
			}
			// Connection info is re-read on every call, but a null state keeps the last known one.
			connectionInfo = wifiManager.getConnectionInfo();
			if (newState != null) {
				detailedState = newState;
			}
			// A pending connect ends on the first connected, disconnected or failed state, which
			// re-enables the other networks.
			if (reconnectPending && (newState == NetworkInfo.DetailedState.CONNECTED
					|| newState == NetworkInfo.DetailedState.DISCONNECTED
					|| newState == NetworkInfo.DetailedState.FAILED)) {
				saveAndRefresh();
			}
			ArrayList<AccessPoint> aps = getAccessPoints();
			if (aps != null) {
				boolean changed = false;
				for (int i = aps.size() - 1; i >= 0; --i) {
					// The update call comes first in the expression, so every row is updated even
					// after a change is found. The list is re-sorted only if some row changed.
					changed = aps.get(i).updateFromConnection(connectionInfo, detailedState)
							|| changed;
				}
				if (changed) {
					sortAndNotify();
				}
			}
		}
	}

	public void refreshAccessPoints() {

		ArrayList<AccessPoint> aps = new ArrayList<AccessPoint>();

		List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
		if (configuredNetworks != null) {
			maxPriority = 0;
			for (WifiConfiguration config : configuredNetworks) {
				if (config.priority > maxPriority) {
					maxPriority = config.priority;
				}
				if (config.status == WifiConfiguration.Status.CURRENT) {
					// Report the current network as enabled; while a reconnect is pending,
					// disabled networks are reported as current.
					config.status = WifiConfiguration.Status.ENABLED;
				} else if (reconnectPending && config.status == WifiConfiguration.Status.DISABLED) {
					config.status = WifiConfiguration.Status.CURRENT;
				}

				AccessPoint accessPoint = new AccessPoint(context, config);
				accessPoint.updateFromConnection(connectionInfo, detailedState);

				aps.add(accessPoint);
			}
		}

		scanResults = wifiManager.getScanResults();
		if (scanResults != null) {
			for (ScanResult result : scanResults) {
				// Ignore hidden and ad-hoc networks.
				if (result.SSID == null || result.SSID.length() == 0
						|| result.capabilities.contains("[IBSS]")) {
					continue;
				}

				// Each scan result is offered to every row without stopping at the first match, so
				// one result can update several rows. A result that matches no row becomes a new
				// row after the configured ones.
				boolean found = false;
				for (AccessPoint accessPoint : aps) {
					if (accessPoint.matchAndUpdate(result)) {
						found = true;
					}
				}

				if (!found) {
					aps.add(new AccessPoint(context, result));
				}
			}
		}

		setAccessPoints(aps);
	}

	/**
	 * Clears the selection if the selected access point is a configured network.
	 */
	public void clearSelection() {
		// A selected unsaved network, with networkId -1, stays selected.
		if (selectedAccessPoint != null && selectedAccessPoint.networkId != -1) {
			selectedAccessPoint = null;
		}
	}

	public void onWifiStateChanged(int state) {
		// Any state other than enabled clears the connection data, stops scanning and empties the
		// list, so getCount returns 0.
		if (state == WifiManager.WIFI_STATE_ENABLED) {
			scanHandler.startScanning();
			refreshAccessPoints();
		} else {
			connectionInfo = null;
			detailedState = null;
			scanHandler.stopScanning();
			setAccessPoints((ArrayList<AccessPoint>) null);
		}
	}

	private class WifiScanHandler extends Handler {
		void startScanning() {
			// A pending message means a loop is already running, so a second one is not started.
			if (!hasMessages(0)) {
				sendEmptyMessage(0);
			}
		}

		void stopScanning() {
			failCount = 0;
			removeMessages(0);
		}

		private int failCount = 0;

		@Override
		public void handleMessage(Message message) {
			// Each message requests one scan and schedules the next. Failures are counted across
			// consecutive messages: after two failures the loop still retries. On the third, a
			// toast is shown, the count resets and no message is queued, so scanning stops until
			// startScanning runs again.
			if (wifiManager.startScan()) {
				failCount = 0;
			} else if (++failCount >= 3) {
				failCount = 0;
				Toast.makeText(context, R.string.wifi_fail_to_scan, Toast.LENGTH_LONG).show();
				return;
			}
			sendEmptyMessageDelayed(0, scanDelayMs);
		}
	}

}
