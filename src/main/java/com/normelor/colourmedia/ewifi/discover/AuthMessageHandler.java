/*
 * Turns auth result codes into UI state for the owning MainWifiFragment. Each handled what-code
 * saves the net status through WifiUtils and sets a WifiState, sometimes adding a toast, a stage
 * mark or analytics. Codes not listed are ignored.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.utils.DataReporter;
import com.normelor.colourmedia.ewifi.utils.WifiUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 认证消息Handler
 *
 */
class AuthMessageHandler extends Handler {
	final MainWifiFragment owner;
	
	AuthMessageHandler(MainWifiFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 2010 and 2040 both end in AUTHSUCCESS, but only 2010 closes the login_time event,
		// reports the login time and schedules a further state check.
		case 2010:
			WifiUtils.saveNetStatus(owner.context, true, true);
			owner.setWifiState(MainWifiFragment.WifiState.AUTHSUCCESS);
			MobclickAgent.onEventEnd(owner.context, "login_time");
			DataReporter.reportLoginTime(owner.context);
			owner.scheduleStateCheck();
			break;
		case 2011:
			WifiUtils.saveNetStatus(owner.context, false, false);
			owner.setWifiState(MainWifiFragment.WifiState.AUTHFAIL);
			owner.setAuthStageText(MainWifiFragment.AuthStage.AUTH, 2);
			break;
		case 2012:
			WifiUtils.saveNetStatus(owner.context, false, false);
			owner.setWifiState(MainWifiFragment.WifiState.IDLE);
			Toast.makeText(owner.context, "断开认证成功", Toast.LENGTH_SHORT)
					.show();
			break;
		// A failed disconnect (2013) puts the saved status and state back to authenticated, the
		// same values 2010 sets.
		case 2013:
			WifiUtils.saveNetStatus(owner.context, true, true);
			owner.setWifiState(MainWifiFragment.WifiState.AUTHSUCCESS);
			Toast.makeText(owner.context, "断开认证失败", Toast.LENGTH_SHORT)
					.show();
			break;

		case 2040:
			WifiUtils.saveNetStatus(owner.context, true, true);
			owner.setWifiState(MainWifiFragment.WifiState.AUTHSUCCESS);
			break;
		case 2041:
			WifiUtils.saveNetStatus(owner.context, false, false);
			owner.setWifiState(MainWifiFragment.WifiState.IDLE);
			break;
		default:
			break;
		}
	}
	
}
