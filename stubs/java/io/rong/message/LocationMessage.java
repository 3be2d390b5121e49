// Stand-in for the IM SDK's location message (io.rong.message).
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class LocationMessage extends RongIMClient.MessageContent {

	private final String poi;

	public LocationMessage(String poi) {
		this.poi = poi;
	}

	public String getPoi() {
		return poi;
	}
}
