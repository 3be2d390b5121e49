package com.normelor.colourmedia.ewifi.activity;

import java.util.TimerTask;

/**
 * Clears the pending flag and cancels the timer.
 */
class UpdateMainResetTask extends TimerTask {

	final UpdateMainActivity activity;

	UpdateMainResetTask(UpdateMainActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		UpdateMainActivity.exitPending = false;
		activity.cancelExitTimer();
	}
}
