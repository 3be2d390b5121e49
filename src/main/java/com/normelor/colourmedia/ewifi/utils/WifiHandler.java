/*
 * Switches the shared AppUnifiedManager host according to the code of each posted message. A what
 * of 1020 selects the fixed IP address, 1022 selects the hostname, and any other code changes
 * nothing.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.os.Handler;
import android.os.Message;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;

class WifiHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1020) {
            AppUnifiedManager.getInstance().setHost("203.0.113.10");
        } else if (msg.what == 1022) {
            AppUnifiedManager.getInstance().setHost("m.hotspot.example");
        }
    }
}
