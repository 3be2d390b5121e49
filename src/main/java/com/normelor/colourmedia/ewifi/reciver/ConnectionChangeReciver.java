/*
 * Hands every broadcast it receives to WifiUtils.autoConnect, without reading anything from the
 * intent.
 */
package com.normelor.colourmedia.ewifi.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normelor.colourmedia.ewifi.utils.WifiUtils;

public class ConnectionChangeReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		WifiUtils.autoConnect(context);
	}

}
