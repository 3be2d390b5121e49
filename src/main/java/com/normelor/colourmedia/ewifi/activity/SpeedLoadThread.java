/*
 * Runs the test download on its own thread and stores the result in activity.running, which
 * SpeedTimerTask reads to detect completion.
 */
package com.normelor.colourmedia.ewifi.activity;

import com.normelor.colourmedia.ewifi.utils.NetFileUtil;

class SpeedLoadThread extends Thread {

	final SpeedActivity activity;
	SpeedLoadThread(SpeedActivity a){
		activity = a;
	}
	@Override
	public void run() {
		activity.running = NetFileUtil.downloadWithProgress(activity.shareUrl, activity.trafficCounter);
	}
}
