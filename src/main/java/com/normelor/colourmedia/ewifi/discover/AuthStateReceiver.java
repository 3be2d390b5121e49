/*
 * Passes every broadcast it receives straight to the fragment's handleWifiIntent with the Intent
 * unchanged; the Context argument is not passed on.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Wifi认证处理的Receiver
 *
 */
class AuthStateReceiver extends BroadcastReceiver {
	final MainWifiFragment fragment;
	
	AuthStateReceiver(MainWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.handleWifiIntent(intent);
	}
	
}
