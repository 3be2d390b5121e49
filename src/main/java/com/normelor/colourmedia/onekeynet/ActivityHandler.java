/*
 * Turns background results and internal ticks into screen updates for DesktopActivity by switching
 * on Message.what. Codes 2010 and 2040 save a connected status and show AUTHED, 2011 saves a
 * disconnected status and shows UNAUTHED, and 1020/1022 and 2041 call into the login manager. Any
 * other code is ignored.
 */
package com.normelor.colourmedia.onekeynet;

import android.os.Handler;
import android.os.Message;

import com.normelor.colourmedia.ewifi.utils.WifiUtils;

class ActivityHandler extends Handler {
	final DesktopActivity activity;

	ActivityHandler(DesktopActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == AppConstants.MSG_AUTHED_2010) {
			WifiUtils.saveNetStatus(this.activity.context, true, true);
			this.activity.setState(DesktopActivity.NetState.AUTHED);
		} else if (msg.what == 2011) {
			WifiUtils.saveNetStatus(this.activity.context, false, false);
			this.activity.setState(DesktopActivity.NetState.UNAUTHED);
		} else if (msg.what == 0){
			this.activity.finish();
		}else if(msg.what == 1){
			// This forms a loop with refreshWidth, which sends message 1 while the background is
			// still growing, so each growth step runs on a later turn of the looper.
			this.activity.refreshWidth();
		} else if ((msg.what == 1020) || (msg.what == 1022)) {
			this.activity.netController.login();
		} else if (msg.what == 2040) {
		      WifiUtils.saveNetStatus(this.activity.context, true, true);
		      this.activity.setState(DesktopActivity.NetState.AUTHED);
		} else if (msg.what == 2041) {
			this.activity.netController.openTunnel();
		}
	}
}
