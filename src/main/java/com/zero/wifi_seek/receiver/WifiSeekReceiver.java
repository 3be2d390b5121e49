/*
 * Watches Wi-Fi broadcasts and offers a one-tap connection to an open network whose name matches
 * WIFI_SSID. Every broadcast is ignored unless the SEEK_KEY preference, default true, is set;
 * otherwise the config asset is parsed and the WifiMessages texts are used for the user-facing
 * strings. A scan-results broadcast while Wi-Fi is disconnected either posts a notification that
 * starts WifiSeekService with the matching SSID, or cancels it when no match is seen. A
 * network-state broadcast shows a toast for connecting or connected states and, once connected,
 * brings the app forward. The POP_NOTIFICATION_KEY flag in the preference file named WIFI_SSID
 * links showNotification to the cancel path, so one notification is posted per sighting.
 */
package com.zero.wifi_seek.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.zero.wifi_seek.WifiSeekActivity;
import com.zero.wifi_seek.config.WifiMessages;
import com.zero.wifi_seek.util.AppSettingsHelper;
import com.zero.wifi_seek.util.ConfigXmlParser;
import com.zero.wifi_seek.service.WifiSeekService;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class WifiSeekReceiver extends BroadcastReceiver {

    public static final String WIFI_SSID = "16wifi";
    public static final String SEEK_KEY = "isSeek";
    // 当前是否显示通知标识
    private static final String POP_NOTIFICATION_KEY = "ISPOPNOTIFICATION";
    public static final String NOTIFICATION_KEY = "ISNOTIFICATION";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Static and reassigned by both onReceive and setSeekEnabled, so it always points at the same
     * named preference file.
     */
    private static SharedPreferences preferences;
    private SharedPreferences.Editor prefsEditor;
    private WifiManager wifiManager;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Starts true and is only ever set false when a match is seen; nothing resets it, so it
     * records whether this instance has seen any match.
     */
    private boolean noTargetFound = true;
    private List<ScanResult> scanResults = null;
    private WifiMessages messages = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = context.getSharedPreferences(WIFI_SSID, Context.MODE_PRIVATE);
        // 获取此次是否搜索的标记
        boolean result = preferences.getBoolean(SEEK_KEY, true);
        // When seeking is switched off through setSeekEnabled(false), the receiver does nothing at
        // all.
        if (result) {
            // 加载config配置文件。
            try {
                AssetManager manager = context.getResources().getAssets();
                InputStream is = manager.open("wifiRes.xml");
                ConfigXmlParser parser = new ConfigXmlParser();
                parser.parse(is);
            } catch (Exception e) {
                e.printStackTrace();
            }
            messages = WifiMessages.getInstance();
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // showNotification uses prefsEditor and messages, so it can only run after both are
            // set here.
            prefsEditor = preferences.edit();

            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equalsIgnoreCase(intent.getAction())) {
                // The default is false, so the first sighting after a cancel posts a notification.
                boolean isShowNotification = preferences.getBoolean(POP_NOTIFICATION_KEY, false);
                // While Wi-Fi is already connected, scan results are not examined and the
                // notification is left as it is.
                if (networkInfo.isConnected()) {
                    return;
                }
                scanResults = wifiManager.getScanResults();
                Iterator<ScanResult> iterator = scanResults.iterator();
                ScanResult scanResult = null;
                while (iterator.hasNext()) {
                    scanResult = iterator.next();
                    // This is an exact, case-insensitive match on the whole SSID. For example,
                    // "16WIFI" matches, but a longer name that only contains the text does not.
                    if (WIFI_SSID.equalsIgnoreCase(scanResult.SSID)) {
                        noTargetFound = false;
                        // If the flag says a notification is already up, nothing is reposted, but
                        // the loop still stops at the first match.
                        if (!isShowNotification) {
                            Intent serviceIntent = new Intent(context, WifiSeekService.class);
                            serviceIntent.putExtra("ssid", scanResult.SSID);
                            // Request code 0 with no flags returns any existing matching
                            // PendingIntent, and extras do not count in that match.
                            PendingIntent pendingIntent = PendingIntent.getService(context, 0, serviceIntent, 0);
                            showNotification(context, scanResult.SSID, pendingIntent);
                        }
                        break;
                    }
                }

                // Clearing the flag here lets the next sighting post the notification again.
                if (noTargetFound) {
                    notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    prefsEditor.putBoolean(POP_NOTIFICATION_KEY, false);
                    prefsEditor.commit();
                    notificationManager.cancel(NOTIFICATION_ID);
                }
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())) {
                if (networkInfo.isConnected()) {
                    // getSSID may return the name wrapped in quotes. Lowercasing and then using
                    // contains still matches, because "\"16WiFi\"" becomes "\"16wifi\"", which
                    // contains the text.
                    String connectSsId = wifiManager.getConnectionInfo().getSSID().toLowerCase();

                    if (connectSsId.contains("16wifi")) {

                        Toast.makeText(context, messages.getConnectedMessage(), Toast.LENGTH_SHORT).show();
                        notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                        notificationManager.cancel(NOTIFICATION_ID);
                        // A running app in the background is brought to the front, and a running
                        // app in the foreground is left alone. If the app is not running, the
                        // activity is started; NEW_TASK is required because the context is not an
                        // Activity.
                        if (AppSettingsHelper.isAppRunning(context.getPackageName(), context)) {
                            if (!AppSettingsHelper.isAppInForeground(context.getPackageName(), context)) {
                                AppSettingsHelper.launchApp(context.getPackageName(), context);
                            }
                        } else {
                            Intent intent1 = new Intent(context, WifiSeekActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }

                    }

                } else if (networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                    // While connecting, the receiver only shows the longer toast and does not
                    // cancel the notification.
                    String connectSsId = wifiManager.getConnectionInfo().getSSID().toLowerCase();
                    if (connectSsId.contains("16wifi")) {
                        Toast.makeText(context, messages.getConnectingMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    public static int getChannel(Context context) {
        // Returns 0 when the package lookup fails. A missing EWIFI_CHANNEL key also gives 0 from
        // Bundle.getInt.
        int result = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            result = appInfo.metaData.getInt("EWIFI_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void showNotification(Context context, String ssid, PendingIntent pendingIntent) {
        // The flag is committed before posting, so later scans that see the same network skip the
        // repost.
        prefsEditor.putBoolean(POP_NOTIFICATION_KEY, true);
        prefsEditor.commit();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        long when = System.currentTimeMillis();
        Integer resId = getResourceId(context, "drawable", messages.getIconName());
        // If the drawable named by the config cannot be found by reflection, the app's own icon is
        // used instead.
        notification.icon = resId != null ? resId : context.getApplicationInfo().icon;// icon
        notification.tickerText = "发现可使用免费网络" + ssid;
        notification.when = when;
        notification.defaults = Notification.DEFAULT_ALL;
        // AUTO_CANCEL removes the notification when it is tapped, and reusing NOTIFICATION_ID
        // replaces any earlier one.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pendingIntent;
        notification.setLatestEventInfo(context, messages.getNotificationTitle(), notification.tickerText,
                notification.contentIntent);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * get int(resource id)
     */
    public static Integer getResourceId(Context context, String className, String name) {
        Object obj = null;

        try {
            // Loads the package's nested R class by reflection and reads the named static field.
            // For example, "drawable" and "ic_a" look up R$drawable.ic_a. Any failure, such as a
            // missing class or field, leads to a null result.
            Class<?> c = Class.forName(context.getPackageName() + ".R$" + className);
            obj = c.getField(name).get(c.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (obj == null) {
            return null;
        }
        return Integer.parseInt(obj.toString());
    }

    /**
     * 设置是否搜索wifi
     */
    public static void setSeekEnabled(Context context, boolean isSeek) {
        // Writes the shared static and commits at once, so the next onReceive reads the new value.
        preferences = context.getSharedPreferences(WIFI_SSID, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(SEEK_KEY, isSeek).commit();

    }
}
