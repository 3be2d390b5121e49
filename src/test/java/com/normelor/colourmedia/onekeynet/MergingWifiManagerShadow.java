package com.normelor.colourmedia.onekeynet;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Robolectric's WifiManager, except that updateNetwork merges the update into the saved network as
 * the platform does: an update that sets only the priority keeps the saved SSID and keys (the
 * plain shadow replaces the whole configuration).
 */
@Implements(WifiManager.class)
public class MergingWifiManagerShadow extends ShadowWifiManager {
    @Implementation
    @Override
    protected int updateNetwork(WifiConfiguration config) {
        if (config != null && config.SSID == null) {
            for (WifiConfiguration saved : getConfiguredNetworks()) {
                if (saved.networkId == config.networkId) {
                    config.SSID = saved.SSID;
                    config.preSharedKey = saved.preSharedKey;
                    config.wepKeys = saved.wepKeys;
                    config.allowedKeyManagement = saved.allowedKeyManagement;
                    config.allowedAuthAlgorithms = saved.allowedAuthAlgorithms;
                }
            }
        }
        return super.updateNetwork(config);
    }
}
