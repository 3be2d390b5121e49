/*
 * Wi-Fi picker screen that merges saved network configurations with scan results into access point
 * items. It splits them into four sections: the connected network, the hotspots
 * WifiUtils.isSsid16OrFree accepts, saved-or-open networks, and password-protected ones. A
 * receiver registered in onCreate feeds Wi-Fi state, scan, supplicant, network and signal events
 * into handleBroadcast, which rebuilds or regroups the items. reloadNetworks and refreshConnection
 * refill four shared bucket lists, and updateListVisibility hands those lists to the adapters.
 * Tapping a row opens a config popup, whose buttons come back through onClick and
 * applyDialogConfig to add, update, forget or connect networks.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AccessPoint;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.ewifi.utils.WifiUtils;
import com.normelor.colourmedia.ewifi.view.FullListView;
import com.normelor.colourmedia.ewifi.view.WifiConfigPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WLANActivity extends Activity implements OnClickListener {

	/**
	 * The adapters keep these very list objects rather than copies. Clearing and refilling a
	 * bucket therefore changes what its adapter holds even before setItems notifies it.
	 */
	ArrayList<AccessPoint> passwordItems = new ArrayList<AccessPoint>();
	ArrayList<AccessPoint> noPassItems = new ArrayList<AccessPoint>();
	ArrayList<AccessPoint> officialItems = new ArrayList<AccessPoint>();
	ArrayList<AccessPoint> currentItems = new ArrayList<AccessPoint>();
	private Context context;
	private ImageView backButton;
	private LinearLayout rightLayout;
	private FullListView officialList;
	private TextView titleView;
	private CheckBox wifiSwitch;
	private FullListView currentList;
	private FullListView passwordList;
	private FullListView noPassList;
	private PopupWindow popupWindow;
	private WifiConfigPopup connectDialog;
	private View noOfficialLayout;
	private TextView noOfficialTitle;
	private TextView noOfficialSummary;
	/**
	 * Set at the end of connectNetwork and cleared by enableSavedNetworks. While it is set,
	 * reloadNetworks presents DISABLED configs as CURRENT.
	 */
	private boolean pendingConnect = false;
	private LinearLayout connectionLayout;
	private LinearLayout officialLayout;
	private LinearLayout passwordLayout;
	private LinearLayout noPassLayout;
	private WifiConnectionManager wifiHelper;
	/**
	 * Latest connection info, passed to each item when it is built or refreshed. handleWifiState
	 * nulls it on every state change except ENABLED.
	 */
	private WifiInfo connectionInfo;
	/**
	 * Row last tapped in any list. onClick and applyDialogConfig act on it, and a network-ID
	 * change drops it when it is a saved network.
	 */
	private AccessPoint selectedItem;
	/**
	 * Highest priority among the saved configs at the last reload. connectNetwork gives the chosen
	 * network one more than this.
	 */
	private int maxPriority;
	private WifiListAdapter currentAdapter;
	private WifiListAdapter officialAdapter;
	private WifiListAdapter passwordAdapter;
	private WifiListAdapter noPassAdapter;
	/**
	 * Last known connection state. refreshConnection overwrites it only with a non-null value, so
	 * RSSI events keep the previous state.
	 */
	private DetailedState detailedState;
	private BroadcastReceiver wifiReceiver;
	private IntentFilter intentFilter;
	WifiManager wifiManager;
	

	/**
	 * List adapter that also handles taps on its own rows. Mode 0 is used for the
	 * connected-network list and mode 1 for the others.
	 */
	private class WifiListAdapter extends BaseAdapter implements OnItemClickListener {

		private Context context;
		private ArrayList<AccessPoint> items = null;
		private int mode;
		private boolean showOperator = false;

		public WifiListAdapter(Context context, int mode) {
			super();
			this.context = context;
			this.mode = mode;
		}

		@Override
		public int getCount() {
			// Example: in mode 0 with three items, the count is 1, so only items.get(0) is ever
			// drawn. With a null list, every mode reports 0.
			if (mode == 0 && items != null && items.size() > 0)
				return 1;
			else {
				if (items == null) {
					return 0;
				} else {
					return items.size();
				}
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A new row is inflated and its child views are looked up once, and
			// the holder stored as the tag is reused after that.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_wifi, null);
				holder.operatorIcon = (ImageView) convertView.findViewById(R.id.iv_operator);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.summaryView = (TextView) convertView.findViewById(R.id.tv_summary);
				holder.signalIcon = (ImageView) convertView.findViewById(R.id.iv_signal);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// getView is only asked for positions below getCount, which is 0 for a null list, so
			// items is non-null here.
			AccessPoint item = items.get(position);
			holder.titleView.setText(item.ssid);
			
			// Only the official section is given showOperator true by updateListVisibility, so
			// only its rows show an operator icon.
			if (showOperator) {
				holder.operatorIcon.setVisibility(View.VISIBLE);
				setOperatorIcon(holder.operatorIcon, WifiUtils.stripQuotes(item.ssid));
			} else {
				holder.operatorIcon.setVisibility(View.GONE);
			}
			
			holder.summaryView.setText(item.summary);
			item.setSignalIcon(holder.signalIcon);
			return convertView;
		}

		class ViewHolder {
			ImageView operatorIcon;
			TextView titleView;
			TextView summaryView;
			ImageView signalIcon;
		}
		
		/**
		 * Chooses an icon by SSID prefix, tested in the order written. A name matching no prefix
		 * leaves whatever background the recycled view already had.
		 */
		void setOperatorIcon(ImageView imageView, String name) {
			if (name.startsWith("16wifi")) {
				imageView.setBackgroundResource(R.drawable.wifi_setting_16);
			} else if (name.startsWith("114 Free")) {
				imageView.setBackgroundResource(R.drawable.wifi_setting_14);
			} else if (name.startsWith("ChinaNet")) {
				imageView.setBackgroundResource(R.drawable.wifi_setting_cn);
			} else if (name.startsWith("CMCC")) {
				imageView.setBackgroundResource(R.drawable.wifi_setting_cm);
			} else if (name.startsWith("ChinaUnicom")) {
				imageView.setBackgroundResource(R.drawable.wifi_setting_cu);
			}
		}

		/**
		 * Keeps the caller's list itself and sorts it in place. Sorting happens only for a non-null
		 * list; the adapter is notified either way.
		 */
		void setItems(ArrayList<AccessPoint> items, boolean showOperator) {
			this.items = items;
			this.showOperator = showOperator;
			sortItems();
		}

		/**
		 * Returns the live list, not a copy. refreshConnection and the others copy it into their
		 * own list before the buckets are cleared.
		 */
		ArrayList<AccessPoint> getItems() {
			return items;
		}

		private void sortItems() {
			if (items != null) {
				// Ordering comes from AccessPoint's own compareTo and reorders the shared bucket
				// list itself.
				Collections.sort(items);
			}
			notifyDataSetChanged();
		}

		/**
		 * Ignores rows whose summary marks them out of range or connected, and ignores the 16wifi
		 * row while WifiUtils.isOnWifi16 holds. Saved or open networks go straight to
		 * applyDialogConfig through a popup object that is never shown. Other networks open the
		 * popup.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectedItem = items.get(position);
			if (!selectedItem.summary.equals("不在范围内") && !selectedItem.summary.equals("已连接")) {
				if (WifiUtils.stripQuotes(selectedItem.ssid).equals("16wifi") && WifiUtils.isOnWifi16(context)) {
					// 所在wifi点击不响应
				} else {
					// Example: a secured network saved with networkId 5 connects at once, because
					// its networkId is not -1. An unsaved secured one (networkId -1, securityType
					// non-zero) gets the popup.
					if (selectedItem.networkId != -1 || selectedItem.securityType == 0) {
						connectDialog = new WifiConfigPopup(WLANActivity.this, WLANActivity.this, selectedItem);
						applyDialogConfig();
					} else {
						showItemPopup(selectedItem);
					}
				}
			}
		}
	}

	/**
	 * initViews must run before initData, which writes into the placeholder row's text views. The
	 * adapters that broadcasts update are created last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wlan);
		context = this;
		initViews();
		initData();
		registerReceiver();
		initAdapters();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in registerReceiver through the same context.
		context.unregisterReceiver(wifiReceiver);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(new WLANFinishClickListener(WLANActivity.this));
		rightLayout = (LinearLayout) findViewById(R.id.head_layout_showRight);
		rightLayout.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.head_layout_center);
		titleView.setText("选择网络");

		wifiSwitch = (CheckBox) findViewById(R.id.cb_wlan_on_off);
		wifiSwitch.setOnCheckedChangeListener(new WLANWifiSwitchListener(WLANActivity.this));

		noOfficialLayout = findViewById(R.id.layout_wlan_no_official);
		noOfficialTitle = (TextView) noOfficialLayout.findViewById(R.id.tv_title);
		noOfficialSummary = (TextView) noOfficialLayout.findViewById(R.id.tv_summary);
		officialLayout = (LinearLayout) findViewById(R.id.ll_wlan_official);
		officialList = (FullListView) findViewById(R.id.lv_wlan_official);
		connectionLayout = (LinearLayout) findViewById(R.id.ll_wlan_connetion);
		currentList = (FullListView) findViewById(R.id.lv_wlan_current);
		passwordLayout = (LinearLayout) findViewById(R.id.ll_wlan_password);
		passwordList = (FullListView) findViewById(R.id.lv_wlan_password);
		noPassLayout = (LinearLayout) findViewById(R.id.ll_wlan_no_pass);
		noPassList = (FullListView) findViewById(R.id.lv_wlan_no_pass);
	}

	private void initData() {
		wifiHelper = WifiConnectionManager.getInstance(context);
		wifiHelper.startScan();
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// When no official network is in range, the official section shows this fixed placeholder
		// row with a not-in-range summary instead.
		noOfficialTitle.setText("16wifi");
		noOfficialSummary.setText(R.string.wifi_not_in_range);
	}

	private void initAdapters() {
		// Each adapter also serves as its list's click listener, so taps resolve against that
		// adapter's own items.
		currentAdapter = new WifiListAdapter(context, 0);
		currentList.setAdapter(currentAdapter);
		currentList.setOnItemClickListener(currentAdapter);
		officialAdapter = new WifiListAdapter(context, 1);
		officialList.setAdapter(officialAdapter);
		officialList.setOnItemClickListener(officialAdapter);
		passwordAdapter = new WifiListAdapter(context, 1);
		passwordList.setAdapter(passwordAdapter);
		passwordList.setOnItemClickListener(passwordAdapter);
		noPassAdapter = new WifiListAdapter(context, 1);
		noPassList.setAdapter(noPassAdapter);
		noPassList.setOnItemClickListener(noPassAdapter);
	}

	protected void registerReceiver() {
		// Subscribes to exactly the actions handleBroadcast tells apart. Any action added here
		// also needs a branch there.
		intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
		wifiReceiver = new WLANWifiReceiver(this);
		context.registerReceiver(wifiReceiver, intentFilter);
	}

	// Entry point used by the wifi receiver
	static void dispatchBroadcast(WLANActivity activity, Intent intent) {
		activity.handleBroadcast(intent);
	}
	
	/**
	 * All handling is wrapped in one catch. A failure such as a missing NetworkInfo extra is
	 * printed and that event is dropped.
	 */
	private void handleBroadcast(Intent intent) {
		try {
			String action = intent.getAction();
			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
				handleWifiState(wifiState);
			} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
				reloadNetworks();
			} else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
				// A saved network's ID may have changed, so that selection is dropped. An unsaved
				// selection keeps its -1 ID and stays.
				if (selectedItem != null && selectedItem.networkId != -1) {
					selectedItem = null;
				}
				reloadNetworks();
			} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
				// Supplicant and network-state events both reduce to a DetailedState for
				// refreshConnection. RSSI changes pass null, so the stored state is reused.
				DetailedState detailedState = WifiInfo.getDetailedStateOf((SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE));
				refreshConnection(detailedState);
			} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
				NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				DetailedState detailedState = networkInfo.getDetailedState();
				refreshConnection(detailedState);
			} else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
				refreshConnection((DetailedState) null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates the switch and sections first, then acts per state. ENABLED rebuilds the lists and
	 * returns early, so only the other states reset connectionInfo and detailedState. DISABLED
	 * also gives all four adapters a null list, which makes each report zero rows.
	 */
	private void handleWifiState(int wifiState) {
		updateViewsForState(wifiState);
		switch (wifiState) {
		case WifiManager.WIFI_STATE_DISABLING:
			updateViewsForState(wifiState);
			break;
		case WifiManager.WIFI_STATE_ENABLED:
			reloadNetworks();
			return;
		case WifiManager.WIFI_STATE_DISABLED:
			officialAdapter.setItems(null, false);
			currentAdapter.setItems(null, false);
			passwordAdapter.setItems(null, false);
			noPassAdapter.setItems(null, false);
			if (WifiUtils.isNetworkAvailable(context.getApplicationContext())) {
				WifiUtils.getActiveNetworkType(context.getApplicationContext());
			}
			break;
		default:
			break;
		}
		connectionInfo = null;
		detailedState = null;
	}

	/**
	 * The switch cannot be clicked while Wi-Fi is enabling or disabling. ENABLED reveals only the
	 * official section; the other sections reappear through updateListVisibility. An unknown state
	 * changes nothing.
	 */
	private void updateViewsForState(int wifiState) {
		switch (wifiState) {
		case WifiManager.WIFI_STATE_ENABLED:
			wifiSwitch.setClickable(true);
			wifiSwitch.setChecked(true);
			officialLayout.setVisibility(View.VISIBLE);
			break;
		case WifiManager.WIFI_STATE_ENABLING:
			wifiSwitch.setClickable(false);
			connectionLayout.setVisibility(View.GONE);
			officialLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
			noPassLayout.setVisibility(View.GONE);
			break;
		case WifiManager.WIFI_STATE_DISABLED:
			wifiSwitch.setClickable(true);
			wifiSwitch.setChecked(false);
			connectionLayout.setVisibility(View.GONE);
			officialLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
			noPassLayout.setVisibility(View.GONE);
			break;
		case WifiManager.WIFI_STATE_DISABLING:
			wifiSwitch.setClickable(false);
			connectionLayout.setVisibility(View.GONE);
			officialLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
			noPassLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Updates each item's connection status and regroups the items, but redraws only if some item
	 * changed. Returns early when Wi-Fi is off or when all lists are empty; an adapter with no
	 * list yet is skipped.
	 */
	private void refreshConnection(DetailedState detailedState) {
		if (!wifiManager.isWifiEnabled()) {
			return;
		}

		// Fetched again on every event, so each item is compared against the current connection.
		connectionInfo = wifiManager.getConnectionInfo();

		if (detailedState != null) {
			this.detailedState = detailedState;
		}

		boolean needUpdate = false;

		// The copy is required because the adapters hold the bucket lists themselves. Those lists
		// are cleared below and refilled from this copy.
		ArrayList<AccessPoint> items = new ArrayList<AccessPoint>();
		if (currentAdapter.getItems() != null) {
			items.addAll(currentAdapter.getItems());
		}
		if (officialAdapter.getItems() != null) {
			items.addAll(officialAdapter.getItems());
		}
		if (passwordAdapter.getItems() != null) {
			items.addAll(passwordAdapter.getItems());
		}
		if (noPassAdapter.getItems() != null) {
			items.addAll(noPassAdapter.getItems());
		}
		if (items.size() <= 0) {
			return;
		}
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).updateFromConnection(connectionInfo, this.detailedState)) {
				needUpdate = true;
			}
		}
		passwordItems.clear();
		noPassItems.clear();
		officialItems.clear();
		currentItems.clear();
		// The checks run in order. An official SSID with a signal goes to the official section
		// even when it is the connected network. Otherwise a match with the connected SSID wins.
		// Items with signal -1 are then dropped, and the rest split by whether they are saved or
		// open.
		for (AccessPoint item : items) {
			if (WifiUtils.isSsid16OrFree(WifiUtils.stripQuotes(item.ssid)) && item.getSignalLevel() != -1) {
				officialItems.add(item);
			} else if (WifiUtils.stripQuotes(item.ssid).equals(WifiUtils.stripQuotes(wifiHelper.getConnectedSsid()))) {
				currentItems.add(item);
			} else {
				if (item.getSignalLevel() == -1) {
					continue;
				}
				// Example: a secured, unconnected network saved with networkId 3 and a signal
				// lands in noPassItems. The same network unsaved (networkId -1) goes to
				// passwordItems.
				if (item.networkId != -1 || item.securityType == 0) {
					noPassItems.add(item);
				} else {
					passwordItems.add(item);
				}
			}
		}
		// When no item changed, the buckets are still regrouped, but setItems is not called, so
		// nothing is re-sorted or notified.
		if (needUpdate) {
			updateListVisibility();
		}
	}

	/**
	 * Rebuilds every item from scratch. Each saved config becomes one item, and each scan result
	 * either merges into the saved items that match it or becomes a new item. The items are then
	 * grouped with the same rules as refreshConnection and redrawn.
	 */
	private void reloadNetworks() {
		ArrayList<AccessPoint> items = new ArrayList<AccessPoint>();
		List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
		if (configuredNetworks != null) {
			// maxPriority is recomputed only when the configured list is available. A null list
			// keeps the old value.
			maxPriority = 0;

			for (WifiConfiguration config : configuredNetworks) {
				if (config.priority > maxPriority) {
					maxPriority = config.priority;
				}
				// Status 0, the platform's CURRENT, is shown as ENABLED. While a connect is
				// pending, a DISABLED config is shown as CURRENT instead. Only these config
				// objects are changed; nothing is written back to the manager here.
				if (config.status == 0) {
					config.status = WifiConfiguration.Status.ENABLED;
				} else if (pendingConnect && config.status == WifiConfiguration.Status.DISABLED) {
					config.status = WifiConfiguration.Status.CURRENT;
				}
				AccessPoint accessPoint = new AccessPoint(context, config);
				accessPoint.updateFromConnection(connectionInfo, detailedState);
				items.add(accessPoint);
			}
		}

		final List<ScanResult> results = wifiManager.getScanResults();
		if (results != null) {
			for (ScanResult result : results) {
				// Skips results without an SSID and ad-hoc networks, whose capabilities contain
				// [IBSS].
				if (result.SSID == null || result.SSID.length() == 0 || result.capabilities.contains("[IBSS]")) {
					continue;
				}
				boolean found = false;
				// The loop has no break, so one result updates every item that accepts it. It
				// becomes a new item only when none does.
				for (AccessPoint item : items) {
					if (item.matchAndUpdate(result)) {
						found = true;
					}
				}
				if (!found) {
					items.add(new AccessPoint(context, result));
				}
			}
		}

		passwordItems.clear();
		noPassItems.clear();
		officialItems.clear();
		currentItems.clear();
		for (AccessPoint item : items) {
			if (WifiUtils.isSsid16OrFree(WifiUtils.stripQuotes(item.ssid)) && item.getSignalLevel() != -1) {
				officialItems.add(item);
			} else if (WifiUtils.stripQuotes(item.ssid).equals(WifiUtils.stripQuotes(wifiHelper.getConnectedSsid()))) {
				currentItems.add(item);
			} else {
				if (item.getSignalLevel() == -1) {
					continue;
				}
				if (item.networkId != -1 || item.securityType == 0) {
					noPassItems.add(item);
				} else {
					passwordItems.add(item);
				}
			}
		}
		updateListVisibility();
	}

	/**
	 * While WifiUtils.isOnWifi16 holds, the connected section stays hidden and its adapter keeps
	 * its previous list. Each other section shows when its bucket is non-empty and hands the
	 * bucket to its adapter, which sorts and notifies. An empty official bucket swaps in the
	 * placeholder row.
	 */
	private void updateListVisibility() {
		if (WifiUtils.isOnWifi16(context)) {
			connectionLayout.setVisibility(View.GONE);
		} else {
			if (currentItems.size() > 0) {
				connectionLayout.setVisibility(View.VISIBLE);
				currentAdapter.setItems(currentItems, false);
			} else {
				connectionLayout.setVisibility(View.GONE);
			}
		}

		if (officialItems.size() > 0) {
			noOfficialLayout.setVisibility(View.GONE);
			officialList.setVisibility(View.VISIBLE);
			officialAdapter.setItems(officialItems, true);
		} else {
			officialList.setVisibility(View.GONE);
			noOfficialLayout.setVisibility(View.VISIBLE);
		}

		if (noPassItems.size() > 0) {
			if (noPassLayout.getVisibility() == View.GONE) {
				noPassLayout.setVisibility(View.VISIBLE);
			}
			noPassAdapter.setItems(noPassItems, false);
		} else {
			noPassLayout.setVisibility(View.GONE);
		}

		if (passwordItems.size() > 0) {
			if (passwordLayout.getVisibility() == View.GONE) {
				passwordLayout.setVisibility(View.VISIBLE);
			}
			passwordAdapter.setItems(passwordItems, false);
		} else {
			passwordLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Removes the saved config, then persists the change and rebuilds the lists through
	 * saveAndReload.
	 */
	private void removeNetwork(int networkId) {
		wifiManager.removeNetwork(networkId);
		saveAndReload();
	}

	/**
	 * Re-enables each saved config in the password and saved-or-open sections whose status is not
	 * ENABLED. The false argument leaves other networks enabled. It then clears pendingConnect. If
	 * both sections are empty it returns early and leaves pendingConnect as it was.
	 */
	private void enableSavedNetworks() {
		try {
			ArrayList<AccessPoint> items = new ArrayList<AccessPoint>();
			if (passwordAdapter != null && passwordAdapter.getItems() != null) {
				items.addAll(passwordAdapter.getItems());
			}
			if (noPassAdapter != null && noPassAdapter.getItems() != null) {
				items.addAll(noPassAdapter.getItems());
			}
			if (items.size() <= 0) {
				return;
			}
			for (int i = items.size() - 1; i >= 0; i--) {
				AccessPoint item = items.get(i);
				WifiConfiguration config = item.getWifiConfiguration();
				if (config != null) {
					if (config.status != WifiConfiguration.Status.ENABLED) {
						wifiManager.enableNetwork(config.networkId, false);
					}
				}
			}
			pendingConnect = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs in order: re-enable configs, persist the configuration, then rebuild the lists from the
	 * saved state.
	 */
	private void saveAndReload() {
		enableSavedNetworks();
		wifiManager.saveConfiguration();
		reloadNetworks();
	}

	private void showItemPopup(AccessPoint item) {
		connectDialog = new WifiConfigPopup(this, this, item);
		// The returned window is kept so onClick can dismiss it after a button press.
		popupWindow = connectDialog.show(connectionLayout);
	}

	/**
	 * Gives the network a priority above every saved one and persists it. It then enables that
	 * network with the others disabled (true) and reconnects. pendingConnect is set last because
	 * saveAndReload clears it along the way.
	 */
	private void connectNetwork(int networkId) {
		if (networkId == -1) {
			return;
		}
		// Reset all saved priorities once they grow too large
		if (maxPriority > 1000000) {
			// Only saved networks shown in the four sections are reset to priority 0. If all
			// sections are empty, the method returns before connecting.
			ArrayList<AccessPoint> items = new ArrayList<AccessPoint>();
			if (officialAdapter != null && officialAdapter.getItems() != null) {
				items.addAll(officialAdapter.getItems());
			}
			if (currentAdapter != null && currentAdapter.getItems() != null) {
				items.addAll(currentAdapter.getItems());
			}
			if (passwordAdapter != null && passwordAdapter.getItems() != null) {
				items.addAll(passwordAdapter.getItems());
			}
			if (noPassAdapter != null && noPassAdapter.getItems() != null) {
				items.addAll(noPassAdapter.getItems());
			}
			if (items.size() <= 0) {
				return;
			}
			for (int i = items.size() - 1; i >= 0; i--) {
				AccessPoint item = items.get(i);
				if (item.networkId != -1) {
					WifiConfiguration config = new WifiConfiguration();
					config.networkId = item.networkId;
					config.priority = 0;
					wifiManager.updateNetwork(config);
				}
			}
			maxPriority = 0;
		}
		WifiConfiguration config = new WifiConfiguration();
		config.networkId = networkId;
		// Example: with maxPriority 7, the chosen network gets priority 8 and maxPriority becomes
		// 8.
		config.priority = ++maxPriority;
		wifiManager.updateNetwork(config);
		saveAndReload();
		wifiManager.enableNetwork(networkId, true);
		wifiManager.reconnect();
		pendingConnect = true;
	}

	/**
	 * Handles the popup's forget and connect buttons for the selected row. The popup window is
	 * dismissed after either button.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wifi_btn_forget && selectedItem != null) {
			removeNetwork(selectedItem.networkId);
		} else if (v.getId() == R.id.wifi_btn_connecting && selectedItem != null) {
			applyDialogConfig();
		}
		popupWindow.dismiss();
	}

	/**
	 * A null config from the popup means the selected saved network is connected as it is. A
	 * config with an ID updates that saved network and reloads. A config without an ID is added
	 * and enabled without disabling others, then connected with top priority. If addNetwork
	 * returns -1, nothing further happens.
	 */
	public void applyDialogConfig() {
		WifiConfiguration config = connectDialog.getConfig();
		if (config == null) {
			if (selectedItem != null) {
				connectNetwork(selectedItem.networkId);
			}
		} else {
			if (config.networkId != -1) {
				if (selectedItem != null) {
					wifiManager.updateNetwork(config);
					saveAndReload();
				}
			} else {
				int netId = wifiManager.addNetwork(config);
				if (netId != -1) {
					wifiManager.enableNetwork(netId, false);
					config.networkId = netId;
					connectNetwork(netId);
				}
			}
		}
	}
}
