/*
 * Runs each second after startTimer and counts ticks in the activity's elapsedSeconds. After more
 * than 15 ticks it stops the timer and shows DISCONNECT. Earlier, if WifiUtils.isConnected16wifi
 * returns true, it stops the timer and starts the portal check.
 */
package com.normelor.colourmedia.onekeynet;

import com.normelor.colourmedia.ewifi.utils.WifiUtils;

import java.util.TimerTask;

class StatusTimerTask extends TimerTask {
	StatusTimerTask(DesktopActivity activity) {this.activity = activity;}

	final DesktopActivity activity;

	public void run() {
		this.activity.elapsedSeconds += 1;
		if (this.activity.elapsedSeconds > 15) {
			this.activity.stopTimer();
			// setState touches views, so it runs on the UI thread.
			this.activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.setState(DesktopActivity.NetState.DISCONNECT);
				}
			});
		} else if (WifiUtils.isConnected16wifi(this.activity.context)) {
			this.activity.stopTimer();
			this.activity.openBrowser();
		}
	}
}
