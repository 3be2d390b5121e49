package com.normelor.colourmedia.onekeynet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The Wi-Fi device of the tests: Robolectric's WifiManager and ConnectivityManager shadows set as a
 * phone would see a hotspot, and a Handler that records the codes the app sends it.
 */
public final class HotspotDevice {
    private HotspotDevice() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static WifiManager wifi() {
        return (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
    }

    /** Radio on, associated with ssid (signal -50 dBm), Wi-Fi the active network. */
    public static void connect(String ssid) {
        wifi().setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:01");
        shadowOf(info).setRssi(-50);
        shadowOf(wifi()).setConnectionInfo(info);
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ni);
        shadowOf(cm).setActiveNetworkInfo(ni);
    }

    /** Radio off, no network at all. */
    public static void radioOff() {
        wifi().setWifiEnabled(false);
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Scan results: "ssid" is open, "ssid*" is WPA2-protected. */
    public static void scan(String... ssids) {
        List<ScanResult> results = new ArrayList<ScanResult>();
        int i = 0;
        for (String s : ssids) {
            boolean secured = s.endsWith("*");
            results.add(ShadowScanResult.newInstance(secured ? s.substring(0, s.length() - 1) : s,
                    "aa:bb:cc:dd:ee:" + (10 + i++), secured ? "[WPA2-PSK-CCMP][ESS]" : "[ESS]", -55, 2412));
        }
        shadowOf(wifi()).setScanResults(results);
    }

    /**
     * Runs the main looper, its clock keeping pace with real time, until cond holds or about 20 s
     * have passed.
     */
    public static boolean await(java.util.function.BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (cond.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Lets answers still on their way (Volley, portal threads) land in this test rather than in
     * the next one's start.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Records msg.what of every message, on the main looper. */
    public static final class Codes extends Handler {
        public final List<Integer> codes = new ArrayList<Integer>();

        public Codes() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            codes.add(msg.what);
        }

        public boolean await(int code) throws InterruptedException {
            return HotspotDevice.await(() -> codes.contains(code));
        }
    }
}
