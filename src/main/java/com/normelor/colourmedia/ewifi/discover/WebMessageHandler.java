/*
 * Loads the local page into the static localView. Message 2041 shows the bundled 404 page while
 * keeping the fragment's url as the current one, and any other message loads that url directly.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.os.Handler;
import android.os.Message;

/**
 * 本地页面，加载网页的Handler
 *
 */
class WebMessageHandler extends Handler {
	final LocalFragment fragment;
	
	WebMessageHandler(LocalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2041) {
			LocalFragment.localView.showPage("file:///android_asset/404.html", 1);
			LocalFragment.localView.setCurrUrl(fragment.url);
		} else {
			LocalFragment.localView.showPage(fragment.url, 0);
		}
	}
	
}
