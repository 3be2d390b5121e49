/*
 * Handles the result of a RongIMClient connection started from the friend list screen.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.discover.MineFragment;
import com.normelor.colourmedia.ewifi.im.RongCloudEvent;

import io.rong.imlib.RongIMClient;

/** rongcloud连接回调 */
class IMFriendOrganizationConnectCallback implements RongIMClient.ConnectCallback {
	final IMFriendOrganizationActivity activity;

	IMFriendOrganizationConnectCallback(IMFriendOrganizationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String userId) {
		// The static MineFragment.rongConnected flag is set before the extra RongCloudEvent
		// listeners are attached.
		MineFragment.rongConnected = true;
		// 设置其他监听
		RongCloudEvent.getInstance().setOtherListener();
	}

	@Override
	public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
		// On failure the flag is cleared and a short toast is shown; the error code is not
		// inspected.
		MineFragment.rongConnected = false;
		Toast.makeText(activity, "服务器连接失败", Toast.LENGTH_SHORT).show();
	}
}
