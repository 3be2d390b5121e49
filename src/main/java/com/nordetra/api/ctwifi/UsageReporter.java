package com.nordetra.api.ctwifi;

import android.content.Context;
import android.net.Uri;

/**
 * Reports a session's usage to the carrier: type 0 at login, 1 at logout, with the login time and
 * duration in seconds, the account and the traffic in bytes. The four extra fields are sent only
 * when given. The report goes out on its own thread; its answer is not read.
 */
final class UsageReporter {
    static final String REPORT_URL = "http://wlan.sck.chntel.com/usage/report";

    private final String packageName;

    UsageReporter(Context context) {
        packageName = context.getPackageName();
    }

    void report(int type, String loginTime, String account, String duration, String flux,
            String ext1, String ext2, String ext3, String ext4) {
        Uri.Builder builder = Uri.parse(REPORT_URL).buildUpon()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("logintime", loginTime)
                .appendQueryParameter("account", account)
                .appendQueryParameter("duration", duration)
                .appendQueryParameter("flux", flux)
                .appendQueryParameter("app", packageName);
        String[] extras = {ext1, ext2, ext3, ext4};
        for (int i = 0; i < extras.length; i++) {
            if (extras[i] != null) {
                builder.appendQueryParameter("ext" + (i + 1), extras[i]);
            }
        }
        final String url = builder.build().toString();
        new Thread() {
            @Override
            public void run() {
                NetUtil.get(url, false).close();
            }
        }.start();
    }
}
