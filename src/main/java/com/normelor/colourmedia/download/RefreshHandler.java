/*
 * Handles messages for the download manager screen: what 0 calls refreshCounts on the activity,
 * and every other code is ignored.
 */
package com.normelor.colourmedia.download;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final DownloadManagerActvity activity;
	
	RefreshHandler(final DownloadManagerActvity a) {
		this.activity = a;
	}
	
	@Override
	public void handleMessage(final Message message) {
		switch (message.what) {
		case 0:
			this.activity.refreshCounts();
			break;
		default:
			break;
		}
	}
}
