/*
 * Joins the Wi-Fi network named by the "ssid" extra that the notification's PendingIntent
 * supplies. onStartCommand first looks for a saved configuration whose quoted SSID matches; if it
 * finds one, it enables that network, and otherwise it adds and saves an open configuration. A
 * failed attempt shows a toast, and the service stops itself after this single attempt.
 */
package com.zero.wifi_seek.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.widget.Toast;

import com.zero.wifi_seek.config.WifiMessages;

import java.util.Iterator;
import java.util.List;

public class WifiSeekService extends Service {

    private WifiManager wifiManager;
    /**
     * Only enableNetwork results are assigned here, so it stays false when addNetwork fails.
     */
    private boolean connected = false;
    private String targetSsid = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        targetSsid = intent.getStringExtra("ssid");
        if (!connectToNetwork()) {
            Toast.makeText(getApplicationContext(), WifiMessages.getInstance().getConnectFailedMessage(),
                    Toast.LENGTH_SHORT).show();
        }
        // Stops right after one try, so each notification tap makes exactly one connection
        // attempt.
        stopService(new Intent(this, WifiSeekService.class));
        return super.onStartCommand(intent, flags, startId);
    }

    private boolean connectToNetwork() {
        WifiConfiguration wifiConfiguration = this.findConfiguration(targetSsid);
        if (wifiConfiguration != null) {
            // Passing true asks the system to disable the other networks so that this one is
            // chosen.
            connected = wifiManager.enableNetwork(wifiConfiguration.networkId, true);
        } else {
            WifiConfiguration configuration = createConfiguration(targetSsid);
            int networkId = wifiManager.addNetwork(configuration);
            // addNetwork returns -1 on failure. In that case nothing is enabled or saved, and the
            // result stays false.
            if (networkId != -1) {
                connected = wifiManager.enableNetwork(networkId, true);
                // Persists the newly added network so that later calls to findConfiguration can
                // reuse it.
                wifiManager.saveConfiguration();
            }
        }
        return connected;
    }

    public WifiConfiguration createConfiguration(String ssid) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        // Configured SSIDs are stored in quotes, so abc becomes "\"abc\"", the same form that
        // findConfiguration compares against.
        wifiConfig.SSID = "\"" + ssid + "\"";
        // Using KeyMgmt.NONE with every other set cleared describes an open network that has no
        // password.
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        return wifiConfig;
    }

    public WifiConfiguration findConfiguration(String ssid) {
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return null;
        }
        Iterator<WifiConfiguration> configIterator = configuredNetworks.iterator();
        WifiConfiguration result = null;
        while (configIterator.hasNext()) {
            result = configIterator.next();
            // The comparison is case-sensitive, unlike the receiver's case-insensitive scan match,
            // so a saved entry only matches when its letter case is the same.
            if (result.SSID.equals("\"" + ssid + "\"")) {
                return result;
            }

        }
        return null;
    }

}
