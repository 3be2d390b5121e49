/*
 * Broadcast receiver that reloads the user's credit into the shop home screen's login label
 * whenever an intent arrives, without reading anything from the intent itself.
 */
package com.normelor.colourmedia.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normelor.colourmedia.shopping.utils.ShopHelper;

/**
 * 兑换广播
 */
class ExchangeReceiver extends BroadcastReceiver {

	final ShopHomeActivity activity;

	ExchangeReceiver(ShopHomeActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		ShopHelper.loadCreditText(activity.context, activity.requestQueue, activity.loginText);
	}
}
