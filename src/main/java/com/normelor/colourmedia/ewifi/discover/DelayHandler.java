/*
 * Handler the video grid posts delayed click runnables to; posted runnables run directly, so the
 * empty handleMessage never receives them.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.os.Handler;
import android.os.Message;

class DelayHandler extends Handler {

	final VideoChannelFragment fragment;

	public void handleMessage(Message message) {
	}

	DelayHandler(VideoChannelFragment videochannelfragment) {
		super();
		fragment = videochannelfragment;
	}
}
