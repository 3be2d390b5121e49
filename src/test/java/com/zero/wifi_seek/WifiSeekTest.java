package com.zero.wifi_seek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.zero.wifi_seek.receiver.WifiSeekReceiver;
import com.zero.wifi_seek.service.WifiSeekService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;

/** The hotspot finder through real Wi-Fi broadcasts, its connecting service and its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiSeekTest {
    private Application app;
    private WifiManager wifi;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void wifiState(NetworkInfo.State state, String ssid) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                : state == NetworkInfo.State.CONNECTING ? NetworkInfo.DetailedState.CONNECTING
                : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hotspotInRangePostsTheNotificationOnce() {
        wifiState(NetworkInfo.State.DISCONNECTED, "<unknown ssid>");
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:01", "[WPA2]", -50, 2412),
                ShadowScanResult.newInstance("16WiFi", "00:11:22:33:44:02", "[ESS]", -60, 2437)));
        broadcast(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        Notification n = shadowOf(notifications).getNotification(1);
        assertNotNull(n);
        assertEquals("发现可使用免费网络16WiFi", n.tickerText.toString());
        Intent service = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WifiSeekService.class.getName(), service.getComponent().getClassName());
        assertEquals("16WiFi", service.getStringExtra("ssid"));

        notifications.cancel(1);
        broadcast(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        assertNull("posted once while the hotspot stays in range", shadowOf(notifications).getNotification(1));

        // Robolectric keeps one instance of a manifest receiver; a device makes one per broadcast,
        // which is what the hotspot-gone branch relies on.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:01", "[WPA2]", -50, 2412)));
        new WifiSeekReceiver().onReceive(app, new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertNull(shadowOf(notifications).getNotification(1));
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("16wifi", "00:11:22:33:44:02", "[ESS]", -60, 2437)));
        broadcast(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        assertNotNull("back in range after it was gone", shadowOf(notifications).getNotification(1));
    }

    @Test
    public void connectingAndConnectedShowTheirToastsAndOpenThePortal() {
        wifiState(NetworkInfo.State.CONNECTING, "\"16wifi\"");
        broadcast(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        assertEquals("正在连接免费Wi-Fi热点…", ShadowToast.getTextOfLatestToast());

        wifiState(NetworkInfo.State.CONNECTED, "\"16wifi\"");
        broadcast(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        assertEquals("已连接免费Wi-Fi热点", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiSeekActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void serviceJoinsTheOpenNetworkOrSaysItFailed() {
        Intent intent = new Intent(app, WifiSeekService.class).putExtra("ssid", "16wifi");
        Robolectric.buildService(WifiSeekService.class, intent).create().startCommand(0, 1);
        WifiConfiguration joined = null;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            if ("\"16wifi\"".equals(c.SSID)) {
                joined = c;
            }
        }
        assertNotNull(joined);
        assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals(joined.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);

        shadowOf(wifi).setAddNetworkFailure();
        Intent other = new Intent(app, WifiSeekService.class).putExtra("ssid", "16wifi-2");
        Robolectric.buildService(WifiSeekService.class, other).create().startCommand(0, 2);
        assertEquals("连接免费Wi-Fi热点失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityShowsTheHotspotPortalAndBuildsItsMenu() {
        WifiSeekActivity activity = Robolectric.buildActivity(WifiSeekActivity.class).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://203.0.113.100", shadowOf(web).getLastLoadedUrl());
        assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, web).getMenu()));
    }

    @Test
    public void tappingTheNotificationSwitchesToTheNetworkWhetherNewOrSaved() {
        wifiState(NetworkInfo.State.DISCONNECTED, "<unknown ssid>");
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("16WiFi", "00:11:22:33:44:02", "[ESS]", -60, 2437)));
        broadcast(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        Intent tap = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();

        Robolectric.buildService(WifiSeekService.class, tap).create().startCommand(0, 1);
        int id = shadowOf(wifi).getLastEnabledNetwork().first;
        assertTrue("a new network is joined", shadowOf(wifi).getLastEnabledNetwork().second);

        // the network is saved now; a second tap finds it
        Robolectric.buildService(WifiSeekService.class, tap).create().startCommand(0, 2);
        assertEquals(1, wifi.getConfiguredNetworks().size());
        assertEquals(id, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertTrue("a saved network is joined", shadowOf(wifi).getLastEnabledNetwork().second);
    }
}
