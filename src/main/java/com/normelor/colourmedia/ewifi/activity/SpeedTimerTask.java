/*
 * Advances the speed test counter on each timer run and picks the message for the handler.
 */
package com.normelor.colourmedia.ewifi.activity;

import com.normelor.colourmedia.ewifi.utils.NetFileUtil;

import java.util.TimerTask;

class SpeedTimerTask extends TimerTask {
	final SpeedActivity activity;
	SpeedTimerTask(SpeedActivity a){
		activity = a;
	}
	@Override
	public void run() {
		activity.elapsedSeconds++;
		// The limit is checked before completion, so the 11th run stops the test even if the
		// download has just finished.
		if (activity.elapsedSeconds > 10) {
			NetFileUtil.cancelDownload();
			activity.handler.sendEmptyMessage(2);
			activity.stopTimer();
		} else if (activity.running) {
			activity.handler.sendEmptyMessage(0);
			activity.stopTimer();
		} else {
			// While the download is still going, a progress tick is sent.
			activity.handler.sendEmptyMessage(1);
		}
	}
}
