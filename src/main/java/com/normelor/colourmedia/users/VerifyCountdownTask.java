/*
 * Timer task for the registration countdown: lowers the shared countdown by one and posts message
 * 10 so VerifyCountdownHandler updates the views on the UI thread.
 */
package com.normelor.colourmedia.users;

import java.util.TimerTask;

class VerifyCountdownTask extends TimerTask {

	private final UserRegisterActivity activity;

	VerifyCountdownTask(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdown--; // 减一
		activity.handler.sendEmptyMessage(10);
	}

}
