package com.normelor.colourmedia.onekeynet;

import android.os.Message;

/**
 * Receives SDK login events. Only onError acts: it forwards the error code to the manager's
 * handler as message 1017, where 101 is treated as logout success and 100 is ignored.
 */
class SdkCallback implements com.nordetra.api.ctwifi.LoginController.LoginListener {
	final WifiLoginManager owner;

	SdkCallback(WifiLoginManager owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(int step, int processed, int sum) {

	}

	@Override
	public void onLoginResult(int result) {

	}

	@Override
	public void onLogout() {

	}

	@Override
	public void onLicenceError(int errcode) {

	}

	@Override
	public void onError(int errcode) {
		owner.handler.sendMessage(Message.obtain(owner.handler,
				1017, Integer.valueOf(errcode)));
	}
}
