/*
 * Answers connectivity questions: whether any network, Wi-Fi or mobile data is available or
 * connected, which SSID is joined, and whether it is the 16wifi hotspot. It also stores login and
 * surfing flags in preferences. Most checks read fresh state from ConnectivityManager or the
 * WifiConnectionManager singleton and return false, -1 or a default string on exceptions.
 * autoConnect combines these: on a connected 16wifi network it asks a new WifiLoginManager, given
 * the shared handler, to open its tunnel; otherwise it points AppUnifiedManager at its base URL.
 * Each call overwrites the static wifiInfo and wifiHelper fields, so they hold only the last
 * lookup.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.onekeynet.WifiLoginManager;

import java.util.List;

public class WifiUtils {

    public static final String SSID_16WIFI = "16wifi";
    public static final String SSID_114_FREE = "114 Free";
    public static final String ISP_CMCC = "CMCC";
    public static final String ISP_CHINANET = "ChinaNet";
    public static final String ISP_CHINAUNICOM = "ChinaUnicom";

    private static WifiInfo wifiInfo;
    private static WifiConnectionManager wifiHelper;
    public static WifiLoginManager oneKeyNet;

    /**
     * Created during class initialisation. A Handler built without a Looper binds to the current
     * thread's Looper, so this class must first be touched on a thread that has one, such as the
     * main thread.
     */
    public static Handler handler = new WifiHandler();

    public static void autoConnect(Context context) {
        wifiHelper = WifiConnectionManager.getInstance(context);
        wifiInfo = wifiHelper.getWifiManager().getConnectionInfo();
        // A new WifiLoginManager replaces oneKeyNet on every call.
        oneKeyNet = new WifiLoginManager(context, handler);
        try {
            // Because && short-circuits, the SSID is read only when Wi-Fi is connected. An empty
            // SSID becomes null in stripQuotes, so equalsIgnoreCase throws and the catch below
            // sets the hostname host.
            final boolean isWifie16 = (isWifiConnected(context) && stripQuotes(wifiInfo.getSSID()).equalsIgnoreCase(SSID_16WIFI));
            if (isWifie16) {
                oneKeyNet.openTunnel();
            } else {
                AppUnifiedManager.getInstance().setHost(AppUnifiedManager.baseUrl);
            }
        } catch (Exception e) {
            // Any exception here, including one thrown by openTunnel, leaves the host set to the
            // hostname form.
            AppUnifiedManager.getInstance().setHost("m.hotspot.example");
            e.printStackTrace();
        }
    }

    /**
     * Unlike isConnected16wifi, this needs the Wi-Fi network only to be available, not connected.
     * isOnWifi16 performs exactly the same check.
     */
    public static boolean isOn16wifi(Context context) {
        wifiHelper = WifiConnectionManager.getInstance(context);
        wifiInfo = wifiHelper.getWifiManager().getConnectionInfo();
        boolean flag = false;
        try {
            flag = (isWifiAvailable(context) && stripQuotes(wifiInfo.getSSID()).equalsIgnoreCase(SSID_16WIFI));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Removes every double quote, not just a surrounding pair: the reported SSID "16wifi", quotes
     * included, becomes 16wifi, and a quote inside a name is dropped too. Null or empty input
     * returns null, which makes a caller's startsWith or equalsIgnoreCase throw unless the call is
     * caught.
     */
    public static String stripQuotes(String s) {
        if (TextUtils.isEmpty(s))
            return null;
        return s.replaceAll("\"", "");
    }

    // 网络是否可用,返回布尔值
    public static boolean isNetworkAvailable(Context context) {

        // Returns false for a null context or when there is no active network. isAvailable means a
        // connection is possible, which does not mean one is already established.
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
                if (networkinfo != null) {
                    return networkinfo.isAvailable();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // 判断当前wifi状态是否可用
    public static boolean isWifiAvailable(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Looks up the Wi-Fi network by type, whichever network is active, so this can be
                // true while mobile data carries the traffic.
                NetworkInfo networkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkinfo != null) {
                    return networkinfo.isAvailable();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 判断当网络是否已经连接成功
     *
     * @param context
     * @return true已经连接成功,false未连接成功
     */

    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkinfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkinfo != null) {
                    // isConnected requires a link that can pass data, which is stricter than the
                    // isAvailable used by isWifiAvailable.
                    return networkinfo.isConnected();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // 判断wifi是否正在连接中
    public static boolean isWifiConnecting(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkinfo != null) {
                    // True only between the start and the finish of a connection attempt: the
                    // connecting-or-connected state minus the fully connected case.
                    return !networkinfo.isConnected() && networkinfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // 移动网络是否已经连接成功
    public static boolean isMobileConnected(Context context) {

        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkinfo != null) {
                    return networkinfo.isConnected();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // 返回当前活动网络类型
    public static int getActiveNetworkType(Context context) {

        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
                // Returns a ConnectivityManager TYPE_ constant such as TYPE_WIFI or TYPE_MOBILE.
                // The value -1 covers a null context, no usable active network, and an exception.
                if (networkinfo != null && networkinfo.isAvailable()) {
                    return networkinfo.getType();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    public static String getConnectedWifiName(Context context) {
        String wifiName = "";
        try {
            wifiHelper = WifiConnectionManager.getInstance(context);
            // The value comes from WifiConnectionManager.getMacAddress2. An exception leaves the
            // empty-string default in place.
            wifiName = wifiHelper.getMacAddress2();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiName;
    }

    public static boolean isWifiEnabled(Context context) {
        wifiHelper = WifiConnectionManager.getInstance(context);
        // Unlike the checks above, this has no null or exception handling, so any failure inside
        // WifiConnectionManager reaches the caller.
        return wifiHelper.isWifiEnabled();
    }

    public static String getWifiSsid(Context context) {
        // Returns wifi when Wi-Fi is unavailable or an exception occurs, and null when the
        // connection info has an empty SSID, because stripQuotes turns an empty string into null.
        String currentSsid = "wifi";
        wifiHelper = WifiConnectionManager.getInstance(context);
        wifiInfo = wifiHelper.getWifiManager().getConnectionInfo();
        try {
            if (isWifiAvailable(context)) {
                currentSsid = stripQuotes(wifiInfo.getSSID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentSsid;
    }

    public static boolean isConnected16wifi(Context context) {
        wifiHelper = WifiConnectionManager.getInstance(context);
        wifiInfo = wifiHelper.getWifiManager().getConnectionInfo();
        boolean flag = false;
        try {
            // Needs a connected Wi-Fi link and an exact, case-insensitive 16wifi match. A name
            // like 16wifi-2 fails here but passes the prefix tests in hasScanned16wifi and
            // isSsid16OrFree.
            flag = (isWifiConnected(context) && stripQuotes(wifiInfo.getSSID()).equalsIgnoreCase(SSID_16WIFI));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static boolean isOnWifi16(Context context) {
        wifiHelper = WifiConnectionManager.getInstance(context);
        wifiInfo = wifiHelper.getWifiManager().getConnectionInfo();
        boolean flag = false;
        try {
            flag = (isWifiAvailable(context) && stripQuotes(wifiInfo.getSSID()).equalsIgnoreCase(SSID_16WIFI));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static boolean hasScanned16wifi(Context context) {
        boolean hasWifi16 = false;
        wifiHelper = WifiConnectionManager.getInstance(context);
        try {
            List<ScanResult> scanResults = wifiHelper.getScanResults();
            if (scanResults != null) {
                for (ScanResult result : scanResults) {
                    // Case-sensitive prefix match: 16wifi_east counts, 16WIFI does not. A null
                    // scan list gives false.
                    if (result.SSID.startsWith(SSID_16WIFI)) {
                        hasWifi16 = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasWifi16;
    }

    public static void createOpenHotspot(Context context) {
        wifiHelper = WifiConnectionManager.getInstance(context);
        // Hands the join request for the 16wifi SSID to WifiConnectionManager.connect; nothing is
        // checked or returned here.
        wifiHelper.connect(SSID_16WIFI, null, 0x0011);
    }

    /**
     * Writes both flags under net_isLogin and net_surfing. isLoggedIn, saveLoginState and
     * isSurfing read or overwrite the same keys, so the key strings must stay in step.
     */
    public static void saveNetStatus(Context context, boolean isLogin, boolean isSurfing) {
        PrefsUtils.putBoolean(context, "net_isLogin", isLogin);
        PrefsUtils.putBoolean(context, "net_surfing", isSurfing);
    }

    public static boolean isLoggedIn(Context context) {
        boolean isLogin = PrefsUtils.getBoolean2(context, "net_isLogin", false);
        return isLogin;
    }

    public static void saveLoginState(Context context, boolean isLogin) {
        PrefsUtils.putBoolean(context, "net_isLogin", isLogin);
    }

    public static boolean isSurfing(Context context) {
        boolean isSurfing = PrefsUtils.getBoolean2(context, "net_surfing", false);
        return isSurfing;
    }

    public static boolean isSsid16OrFree(String ssid) {
        // Case-sensitive prefix test, so 114 Free Plus passes. A null ssid throws
        // NullPointerException.
        return ssid.startsWith(SSID_16WIFI) || ssid.startsWith(SSID_114_FREE);
    }



    public static boolean isConnectedToKnownSsid(Context context) {
        wifiHelper = WifiConnectionManager.getInstance(context);
        wifiInfo = wifiHelper.getWifiManager().getConnectionInfo();
        try {
            if (isWifiConnected(context)) {
                final String ssid = stripQuotes(wifiInfo.getSSID());
                // Same prefix rule as isSsid16OrFree, applied only while Wi-Fi is connected. An
                // empty SSID becomes null, and the exception this causes is caught, so the method
                // returns false.
                return ssid.startsWith(SSID_16WIFI) || ssid.startsWith(SSID_114_FREE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
