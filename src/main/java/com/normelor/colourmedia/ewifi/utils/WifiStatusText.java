/*
 * Turns a Wi-Fi DetailedState into display text by indexing a string-array resource with the
 * state's ordinal. When an SSID is given, it uses the array whose entries take the SSID as a
 * format argument.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.net.NetworkInfo;

import com.normelor.colourmedia.ewifi.nanjing.R;

/**
 * @功能: 获取Wifi当前连接状态
 */
public class WifiStatusText {

    public static String getStatusText(Context paramContext, String paramString,
            NetworkInfo.DetailedState state) {
        String[] arrayOfString = paramContext
                .getResources()
                .getStringArray(
                        (paramString == null) ? R.array.wifi_status
                                : R.array.wifi_status_with_ssid);
        int i = state.ordinal();
        // An ordinal past the end of the array, or an empty entry, means the state has no text, so
        // null is returned.
        if ((i >= arrayOfString.length)
                || (arrayOfString[i].length() == 0))
            return null;

        return String.format(arrayOfString[i], paramString);
    }

    public static String getStatusText(Context paramContext,
            NetworkInfo.DetailedState state) {
        return getStatusText(paramContext, null, state);
    }
}
