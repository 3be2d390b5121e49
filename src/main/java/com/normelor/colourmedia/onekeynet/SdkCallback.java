package com.normelor.colourmedia.onekeynet;

import android.os.Message;

class SdkCallback implements com.nordetra.api.ctwifi.a.a_2 {
	final WifiLoginManager owner;

	SdkCallback(WifiLoginManager owner) {
		this.owner = owner;
	}

	@Override
	public void a(int step, int processed, int sum) {

	}

	@Override
	public void b(int result) {

	}

	@Override
	public void a() {

	}

	@Override
	public void c(int errcode) {

	}

	/**
	 * Only this callback is forwarded. Its errcode becomes msg.obj for case 1017, and every other
	 * callback is ignored.
	 */
	@Override
	public void a(int errcode) {
		owner.handler.sendMessage(Message.obtain(owner.handler,
				1017, Integer.valueOf(errcode)));
	}
}
