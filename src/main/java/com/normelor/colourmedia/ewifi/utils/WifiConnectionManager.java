package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * @功能: WifiManager的封装，查询当前连接、扫描结果，开启Wifi并连接网络
 */
public class WifiConnectionManager {

    /**
     * Security types understood by connect: no password, WEP key, WPA passphrase.
     */
    public static final int TYPE_NO_PASSWD = 0x0011;
    public static final int TYPE_WEP = 0x0012;
    public static final int TYPE_WPA = 0x0013;

    private static WifiConnectionManager instance;
    private final Context context;
    private final WifiManager wifiManager;

    public WifiConnectionManager(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * One instance per application context.
     */
    public static WifiConnectionManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WifiConnectionManager(context);
        }
        return instance;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * The SSID as WifiInfo reports it, quotes included.
     */
    public String getConnectedSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return (info == null) ? null : info.getSSID();
    }

    /**
     * MAC of the access point, null when not associated.
     */
    public String getBssid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return (info == null) ? null : info.getBSSID();
    }

    /**
     * MAC of this device.
     */
    public String getMacAddress2() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return (info == null) ? null : info.getMacAddress();
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    public void startScan() {
        wifiManager.startScan();
    }

    /**
     * Turns the radio on when it is off; the rest follows the Wi-Fi broadcasts.
     */
    public void waitForWifiReady() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Adds the network (or takes the saved one of that SSID) and switches to it.
     */
    public void connect(String ssid, String password, int type) {
        waitForWifiReady();
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == TYPE_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (type == TYPE_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        int networkId = -1;
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        if (configured != null) {
            for (WifiConfiguration existing : configured) {
                if (config.SSID.equals(existing.SSID)) {
                    networkId = existing.networkId;
                    break;
                }
            }
        }
        if (networkId == -1) {
            networkId = wifiManager.addNetwork(config);
        }
        if (networkId == -1) {
            return;
        }
        wifiManager.enableNetwork(networkId, true);
        wifiManager.saveConfiguration();
        wifiManager.reconnect();
    }
}
