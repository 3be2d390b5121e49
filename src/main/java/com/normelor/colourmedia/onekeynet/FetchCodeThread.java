/*
 * Runs the tunnel client's login off the calling thread and posts its integer result to the
 * manager's handler as message 1016.
 */
package com.normelor.colourmedia.onekeynet;

import android.os.Message;

class FetchCodeThread extends Thread {
	final WifiLoginManager owner;

	FetchCodeThread(WifiLoginManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int result = owner.tunnelClient.login("", "", 10);
		owner.handler.sendMessage(Message.obtain(owner.handler,
				1016, Integer.valueOf(result)));
	}
}
