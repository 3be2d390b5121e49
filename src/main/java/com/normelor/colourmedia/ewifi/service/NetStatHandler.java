/*
 * Handler built by the network service and handed to the login controller; it receives messages
 * but acts on none of them.
 */
package com.normelor.colourmedia.ewifi.service;

import android.os.Handler;
import android.os.Message;

class NetStatHandler extends Handler {
	final NetStatService service;

	NetStatHandler(NetStatService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
