// Stand-in for the IM SDK's image message (io.rong.message).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.RongIMClient;

public class ImageMessage extends RongIMClient.MessageContent {

	private final Uri thumUri;

	public ImageMessage(Uri thumUri) {
		this.thumUri = thumUri;
	}

	public Uri getThumUri() {
		return thumUri;
	}
}
