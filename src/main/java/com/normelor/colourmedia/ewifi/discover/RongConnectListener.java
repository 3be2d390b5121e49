/*
 * Records the connection result in the static MineFragment.rongConnected flag, which all instances
 * share. On success it also calls RongCloudEvent's setOtherListener; on error it only clears the
 * flag.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.im.RongCloudEvent;

import io.rong.imlib.RongIMClient;

/**
 * 融云连接回调
 *
 */
class RongConnectListener implements RongIMClient.ConnectCallback{
	final MineFragment fragment;
	
	RongConnectListener(MineFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(String userId) {
		MineFragment.rongConnected = true;
		RongCloudEvent.getInstance().setOtherListener();
	}
	
	@Override
	public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
		MineFragment.rongConnected = false;
	}
	
}
