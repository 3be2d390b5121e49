/*
 * Forwards every broadcast it receives to WLANActivity.dispatchBroadcast, together with the
 * activity it was built with.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 系统广播接收器 */
class WLANWifiReceiver extends BroadcastReceiver {
	final WLANActivity activity;
	WLANWifiReceiver(WLANActivity a){
		activity = a;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		WLANActivity.dispatchBroadcast(activity, intent);
	}
}
