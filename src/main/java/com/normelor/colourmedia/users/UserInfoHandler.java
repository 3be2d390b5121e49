/*
 * Handles messages for the profile screen. Every message closes the loading dialog. what 2012
 * clears the saved network status, broadcasts logout and exits, 2013 shows a toast, and any other
 * value only closes the dialog.
 */
package com.normelor.colourmedia.users;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.utils.WifiUtils;

class UserInfoHandler extends Handler {

	final UserInfoActivity activity;

	UserInfoHandler(final UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismissLoading();
		if (msg.what == 2012) {
			WifiUtils.saveNetStatus(activity.context, false, false);
			activity.sendLogoutBroadcast();
			activity.clearUserAndExit();
		} else if (msg.what == 2013) {
			Toast.makeText(activity.context, "账号退出失败", Toast.LENGTH_SHORT).show();
		}
	}
}
