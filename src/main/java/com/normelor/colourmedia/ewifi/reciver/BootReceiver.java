/*
 * When a broadcast arrives and AppUtils2 reports the given package installed, shows a notification
 * with id 1000 and a localized message that opens BootDialog; otherwise it does nothing.
 */
package com.normelor.colourmedia.ewifi.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils2;
import com.normelor.colourmedia.ewifi.utils.NotificationHelper;
import com.normelor.colourmedia.ewifi.view.BootDialog;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppUtils2.isPackageInstalled("com.normelor.colourmedia.ewifi",context)) {
			NotificationHelper.showNotification(context, null, "16WiFi", context.getResources().getString(R.string.dialog_bootReceiver), BootDialog.class, 1000);
		}
	}

}
